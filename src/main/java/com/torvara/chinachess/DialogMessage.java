/*
 * Public mutable fields describe a dialog; each starts with a preset default value.
 */
package com.torvara.chinachess;

public class DialogMessage {
    public String tag = "loginlayer";
    public String title = "username";
    public String id = "222";
    public String content = "";
}
