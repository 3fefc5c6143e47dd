/*
 * Numeric codes shared by the okhttp helpers. RESPONSEERRER marks locally detected failures that
 * have no HTTP status of their own.
 */
package com.obranex.sysdklibrary.okhttp;

public class UserWrapper {

    public final static int HTTP_ERROR_300 = 300;
    public final static int HTTP_ERROR_307 = 307;
    public final static int HTTP_ERROR_400 = 400;
    public final static int HTTP_ERROR_600 = 600;
    public final static int HTTP_ERROR_500 = 500;

    //无网络网络连接不可用
    public final static int NETWORK_CONNECTION_UNAVAILABLE = 10012;
    public final static int RESPONSEERRER = 100000;

}
