/*
 * Holds the package id that CrossDialogClickListener puts in its store link; set it before that
 * dialog is clicked.
 */
package app.ads;

public class CrossMessageStore {
    public static String appPackageId = "";
}
