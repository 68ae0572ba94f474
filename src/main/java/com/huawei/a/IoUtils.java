/*
 * Static helpers for closing streams without throwing and for URL-encoding text as UTF-8; the
 * class cannot be instantiated.
 */
package com.huawei.a;

import android.util.Log;

import java.io.Closeable;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class IoUtils {
   
	private static final String TAG = "a";
        
        private IoUtils() {            
            //  to do nothing
        }
        
        /**
         * A null stream is ignored and a close failure is only logged, so this can be called from
         * finally blocks.
         */
        public static void closeSilently(Closeable stream) {
            if (stream == null) {
                return;
            }
            try {
                stream.close();
            } catch (IOException e) {
                Log.e(TAG,"closeSilently close steam failed!");
            }
        }
        
        /**
         * Form-style encoding, so "a b&c" becomes "a+b%26c"; null input or an encoding failure
         * both yield an empty string.
         */
        public static String urlEncode(String source) {
            String result = "";
            if (source == null) {
                return result;
            }
            try {
                result = URLEncoder.encode(source, "UTF-8");
            } catch (UnsupportedEncodingException e) {                
                //  to do nothing
            }
            return result;
        }

}
