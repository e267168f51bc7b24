// Stand-in for vivo's game SDK exit callback; the sign-in service can't be had here.
package com.vivo.unionsdk.open;

public interface VivoExitCallback {
    void onExitConfirm();

    void onExitCancel();
}
