/*
 * Callback for PhotoLibrary copy operations, receiving 0 on success or 1 on failure.
 */
package com.drabeto.photolibrary;

public interface PhotoLibraryDelegate {

	public void OnFinished(int errorCode);

}
