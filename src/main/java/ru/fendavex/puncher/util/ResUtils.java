/*
 * Resolves a colour resource id through the context's resources; the private constructor keeps the
 * class from being instantiated.
 */
package ru.fendavex.puncher.util;

import android.content.Context;

public class ResUtils {
	
	
	public static int getColor(Context ctx, int id){
		return ctx.getResources().getColor(id);
	}
	
	
	private ResUtils(){}
	

}
