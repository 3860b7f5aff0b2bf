/*
 * Looks up Android resources by name or by id and returns their values or streams. Every method
 * except getInputStream reads from Global.appContext, which must be set before they are called.
 */
package com.selrofen.feel.utils;

import android.content.Context;

import com.selrofen.feel.ui.Global;

import java.io.InputStream;

// Resource lookups by name, mostly through the global context
public class XML {

	public static InputStream getInputStream(Context context, String name)
    {
        InputStream inputStream = null;
       
        // Only drawable resources are searched. getIdentifier returns 0 when nothing matches, and
        // the method then returns null.
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName()); 

        if (id != 0) {
        	inputStream = context.getResources().openRawResource(id);
		}

        return inputStream;
	}
    
    public static String getString(String name)
    {
        // Falls back to the name itself when no string resource matches, for example
        // getString("missing_key") returns "missing_key".
        String stringtxt = name;
        
        int id = Global.appContext.getResources().getIdentifier(name, "string", Global.appContext.getPackageName());

        if (id != 0) {
        	stringtxt = Global.appContext.getResources().getString(id);
		}
        
	return stringtxt;
    }
    
    public static int getColor(int id)
    {
    	return Global.appContext.getResources().getColor(id);
    }

    public static int getSizePX(int id)
    {
        return Global.appContext.getResources().getDimensionPixelSize(id);
    }
}
