// Stand-in for the DSBridge JS bridge library (not served here): its callback interface, the member the app calls.
package wendu.dsbridge;

public interface CompletionHandler<T> {
    void complete(T retValue);
}
