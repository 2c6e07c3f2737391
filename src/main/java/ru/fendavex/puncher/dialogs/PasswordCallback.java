/*
 * Gets the answer to the account credential check started by PasswordDialog and waits up to five
 * seconds for it. On success it clears the stored app password and closes the dialog. On failure
 * it puts an incorrect-password error on the account password field. Any exception, including a
 * timeout, is only printed, and the dialog stays open.
 */
package ru.fendavex.puncher.dialogs;

import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.os.Bundle;

import java.util.concurrent.TimeUnit;

import ru.fendavex.puncher.util.Preferences;
import ru.fendavex.puncherfree.R;

class PasswordCallback implements AccountManagerCallback<Bundle> {

    final PasswordDialog owner;

    PasswordCallback(PasswordDialog owner) {
        this.owner = owner;
    }

    @Override
    public void run(AccountManagerFuture<Bundle> future) {
        try {
            Bundle result = future.getResult(5, TimeUnit.SECONDS);
            if (result.getBoolean(AccountManager.KEY_BOOLEAN_RESULT, false)) {
                Preferences.clearPassword(owner.getActivity());
                owner.dismiss();
            }
            else {
                owner.accountPasswordField.setError(owner.getString(R.string.incorrect_password));
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
