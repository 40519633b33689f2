/*
 * Declares an empty final class with no fields or methods; being final, it cannot be subclassed.
 */
package com.calsanex.txmbbdh.andserver.plugin.generator;

public final class GeneratorConstants {
}
