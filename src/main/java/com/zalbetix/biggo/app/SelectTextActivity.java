/*
 * Handles text passed in through the system's process-text action. It turns the selected text into
 * a biggo search deep link, opens whichever activity resolves that link, and then finishes. A
 * missing action or missing text ends processing quietly, and any exception is only printed.
 */
package com.zalbetix.biggo.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Objects;

public class SelectTextActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        processOnTextSelect();
    }
    private void processOnTextSelect() {
        try{
            if (getIntent().getAction() == null)
                return;

            if (getIntent().getCharSequenceExtra(Intent.EXTRA_PROCESS_TEXT) == null)
                return;


            CharSequence charSequence = getIntent().getCharSequenceExtra(Intent.EXTRA_PROCESS_TEXT);
            Objects.requireNonNull(charSequence);

            // The text is URI-encoded into the path; for example, selected "red shoes" becomes
            // .../search/red%20shoes/?isToSearchResult=1.
            String url = "biggo://com.zalbetix.biggo.app/search/"+ Uri.encode(charSequence.toString())+"/?isToSearchResult=1";
            Uri uri = Uri.parse(url);
            Intent i = new Intent();
            i.setAction(Intent.ACTION_VIEW);
            i.setData(uri);
            // The activity finishes only when some activity can handle the link; otherwise it
            // stays open.
            if (i.resolveActivity(getPackageManager()) != null) {
                startActivity(i);
                finish();
            }
        }catch (Exception e) {
            e.printStackTrace();
        }

    }

}
