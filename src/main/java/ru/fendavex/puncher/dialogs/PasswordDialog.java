/*
 * A lock dialog that back and outside taps cannot close. It closes only when the typed text equals
 * the password in Preferences, or when AccountManager confirms the password of the device's first
 * account. Two panels, one for entry and one for reset, are swapped with
 * AnimationUtils.fadeAnimation. PasswordCallback finishes the reset path.
 */
package ru.fendavex.puncher.dialogs;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import ru.fendavex.puncher.util.Preferences;
import ru.fendavex.puncher.util.AnimationUtils;
import ru.fendavex.puncherfree.R;

public class PasswordDialog extends BaseDialogFragment implements View.OnClickListener{
    private TextView accountView;
    /**
     * Package-private so PasswordCallback can set its error text.
     */
    EditText accountPasswordField;
    private EditText passwordField;
    private View resetPasswordView;
    private View enterPasswordView;
    /**
     * The first account AccountManager lists, or null when there is none. Reset is only offered
     * when it is non-null.
     */
    private Account account;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().setCanceledOnTouchOutside(false);
        setCancelable(false);
        View view = inflater.inflate(R.layout.dialog_password, container, false);
        accountView = (TextView) view.findViewById(R.id.account);
        passwordField = (EditText) view.findViewById(R.id.password);
        accountPasswordField = (EditText) view.findViewById(R.id.account_password);
        resetPasswordView = view.findViewById(R.id.reset_password_view);
        enterPasswordView = view.findViewById(R.id.enter_password_view);
        view.findViewById(R.id.enter).setOnClickListener(this);
        view.findViewById(R.id.reset_password).setOnClickListener(this);
        view.findViewById(R.id.reset_password_button).setOnClickListener(this);
        view.findViewById(R.id.back).setOnClickListener(this);
        // With no accounts, account stays null and the reset link does nothing.
        Account[] accounts = AccountManager.get(getActivity()).getAccounts();
        if (accounts.length > 0) {
            account = accounts[0];
        }
        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.reset_password:
                if (account != null) {
                    AnimationUtils.fadeAnimation(resetPasswordView, enterPasswordView);
                    accountView.setText(account.name);
                }
                break;
            case R.id.enter:
                // If Preferences.getPassword returns null, equals is false and this branch never
                // dismisses. On a mismatch the field is cleared before the error is set.
                if (passwordField.getText().toString().equals(Preferences.getPassword(getActivity()))) {
                    this.dismiss();
                }
                else {
                    passwordField.getText().clear();
                    passwordField.setError(getString(R.string.incorrect_password));
                }
                break;
            case R.id.back:
                AnimationUtils.fadeAnimation(enterPasswordView, resetPasswordView);
                break;
            case R.id.reset_password_button:
                // The typed account password goes in as KEY_PASSWORD. The result arrives later,
                // asynchronously, in PasswordCallback.
                Bundle options = new Bundle();
                options.putString(AccountManager.KEY_PASSWORD, accountPasswordField.getText().toString());
                AccountManager.get(getActivity()).confirmCredentials(account, options, null, new PasswordCallback(this), null);
                break;
        }
    }

}
