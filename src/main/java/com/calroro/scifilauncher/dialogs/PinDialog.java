/*
 * Guards opening the file manager with a four-digit pin. The typed digits are hashed with
 * AppUtils.md5 and compared with the "security_pin" value in the given SharedPreferences. On a
 * match, MainActivity.openFileInfoRunnable runs; otherwise a toast says why the pin was refused.
 * The Activity passed in must be a MainActivity, because the Done handler and the dismiss listener
 * both cast it.
 */
package com.calroro.scifilauncher.dialogs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.view.ContextThemeWrapper;

import com.calroro.scifilauncher.activity.MainActivity;
import com.calroro.scifilauncher.model.LauncherAttributes;
import com.calroro.scifilauncher.util.AppUtils;
import com.sublime.scifi.launcher.R;

public class PinDialog {
    Activity context;
    LauncherAttributes attributes;
    /**
     * The stored pin is read on every Done press, so a newly saved pin applies the next time the
     * dialog is used.
     */
    SharedPreferences sharedPreferences;
    public PinDialog(Activity context, LauncherAttributes attributes,SharedPreferences sharedPreferences){
        this.context = context;
        this.attributes = attributes;
        this.sharedPreferences=sharedPreferences;
    }
    @SuppressLint("RestrictedApi")
    public void showDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.AlertDialogCustom));
        View view = context.getLayoutInflater().inflate(R.layout.custom_alert_dialog_layout, null);
        EditText pinNo = view.findViewById(R.id.et_userName);
        pinNo.setHint("Enter Pin");
        pinNo.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_NUMBER);
        InputFilter[] fArray = new InputFilter[1];
        // The filter caps input at 4 characters, so the length check below can fail only on
        // shorter input.
        fArray[0] = new InputFilter.LengthFilter(4);
        pinNo.setFilters(fArray);
        builder.setTitle("Enter Security Pin");
        builder.setIcon(R.drawable.privacy);
        builder.setCancelable(false);
        builder.setView(view);
        builder.setMessage("Please enter security pin to open file manager").setCancelable(false)
                .setPositiveButton("Done", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        try {
                            // The stored value is compared with AppUtils.md5 of the typed pin, so
                            // it must be kept in that same hashed form, as is the default 4455.
                            String pin = sharedPreferences.getString("security_pin", AppUtils.md5("4455"));

                            // Example: "123" is refused here before any hashing, while "1234" is
                            // hashed and compared.
                            if (!pinNo.getText().toString().isEmpty() && (pinNo.getText().toString().length() == 4)) {
                               String enteredPin=   AppUtils.md5(pinNo.getText().toString());
                                // On a match, the activity's runnable is run directly from this
                                // click handler.
                                if (enteredPin.equals(pin)) {
                                    ((MainActivity)context).openFileInfoRunnable.run();

                                } else {
                                    Toast.makeText(context, "Entered pin is incorrect...", Toast.LENGTH_LONG).show();
                                }
                            } else {
                                Toast.makeText(context, "Invalid pin number.please enter pin as 4 digit number", Toast.LENGTH_LONG).show();
                            }
                            dialog.cancel();
                        } catch (ActivityNotFoundException | NullPointerException e) {
                            e.printStackTrace();
                        }
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.show();
        // Fires after either button, handing control back to MainActivity.setFlags.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                ((MainActivity)context).setFlags();
            }
        });
    }
}
