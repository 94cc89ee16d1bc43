/*
 * Declares an empty class with no fields, methods or constructors.
 */
package com.valnofen.wankegame.download.placeholder;

public class DownloadPlaceholder {
}
