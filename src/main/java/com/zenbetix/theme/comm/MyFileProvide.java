/*
 * Empty subclass of AndroidX FileProvider that gives the app its own provider class.
 */
package com.zenbetix.theme.comm;

public final class MyFileProvide extends androidx.core.content.FileProvider {
}
