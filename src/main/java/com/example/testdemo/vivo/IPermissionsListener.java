/*
 * Callback for PermissionsManager.requestPermission, which calls onSuccess when both permissions
 * are already granted.
 */
package com.example.testdemo.vivo;

public interface IPermissionsListener {
    void onSuccess();

    void onFailed(String failedMsg);
}
