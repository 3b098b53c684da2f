/*
 * Turns the platform's call-state callbacks into three separate calls on the CallListener given to
 * setCallListener. Until a listener is set, or after it is set to null, changes are dropped.
 */
package brisanix.think.com.aunt.utils;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * Forwards call-state changes to a CallListener.
 */
public class MyPhoneStateListener extends PhoneStateListener {

    public interface CallListener {
        void onCallIdle();

        void onCallOffHook();

        void onCallRinging();
    }

    private CallListener callListener;

    public void setCallListener(CallListener callListener) {
        this.callListener = callListener;
    }

    @Override
    public void onCallStateChanged(int state, String phoneNumber) {
        super.onCallStateChanged(state, phoneNumber);
        if (callListener == null) {
            return;
        }
        // A state other than the three TelephonyManager constants matches no case, so no
        // CallListener method runs.
        switch (state) {
            case TelephonyManager.CALL_STATE_IDLE:
                callListener.onCallIdle();
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                callListener.onCallOffHook();
                break;
            case TelephonyManager.CALL_STATE_RINGING:
                callListener.onCallRinging();
                break;
        }
    }
}
