/*
 * Defines six distinct int codes, 1 through 6, for kinds of request content.
 */
package com.lorderel.function.connect;

public class ContentType {
	public static int CT_JSON = 1;
	public static int CT_URLENCODE = 2;
	public static int CT_GOOGLE_GPS = 3;
	public static int CT_UPLOADFILE = 4;
	public static int CT_JSON_NEW = 5;
	public static int CT_JSON_NEW_POST = 6;
}
