/*
 * Holds the signed-in user's organization id as shared static state, empty until sign-in sets it.
 */
package com.torridor.newcode.utils;

public class Constants {
    public static String ORGANIZATION_ID = "";
}
