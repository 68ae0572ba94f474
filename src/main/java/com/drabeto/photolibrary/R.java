package com.drabeto.photolibrary;

/**
 * Auto-generated 
 */
public final class R {
    private R() {}
}
