/*
 * Reads the first NDEF text record from a scanned NFC tag off the UI thread and shows it in a
 * TextView. doInBackground takes the tag, uses the NDEF message cached when the tag was
 * discovered, scans its records for the well-known Text type and decodes the match with readText.
 * onPostExecute then runs on the UI thread and picks one of two string resources, depending on
 * whether text was found.
 */
package zalradex.com.control_e_erradicacion.task;

import android.app.Activity;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.Tag;
import android.nfc.tech.Ndef;
import android.os.AsyncTask;
import android.widget.TextView;

import zalradex.com.control_e_erradicacion.R;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

/**
 * Background task for reading the data. Do not block the UI thread while reading.
 */
public class NdefReaderTask extends AsyncTask<Tag, Void, String> {

    private TextView tvResults;
    private Activity activity;

    public NdefReaderTask(Activity activity, TextView tvResults) {
        this.tvResults = tvResults;
        this.activity = activity;
    }

    @Override
    protected String doInBackground(Tag... params) {
        // Only the first tag passed to execute is read; calling execute with no tags throws
        // ArrayIndexOutOfBoundsException here.
        Tag tag = params[0];

        Ndef ndef = Ndef.get(tag);
        if (ndef == null) {
            // NDEF is not supported by this Tag.
            return null;
        }

        // The cached message is the one read when the tag was discovered, so no I/O with the tag
        // happens here, and it can be null for a tag holding no message.
        NdefMessage ndefMessage = ndef.getCachedNdefMessage();

        if(ndefMessage !=null && ndefMessage.getRecords() !=null && ndefMessage.getRecords().length>0) {
            NdefRecord[] records = ndefMessage.getRecords();
            for (NdefRecord ndefRecord : records) {
                if (ndefRecord.getTnf() == NdefRecord.TNF_WELL_KNOWN && Arrays.equals(ndefRecord.getType(), NdefRecord.RTD_TEXT)) {

                    // An unsupported encoding ends this try and the loop moves on to the next
                    // matching record instead of ending the scan.
                    try {
                        return readText(ndefRecord);
                    } catch (UnsupportedEncodingException e) {

                    }
                }
            }
        }

        return null;
    }

    private String readText(NdefRecord record) throws UnsupportedEncodingException {
        byte[] payload = record.getPayload();
        // The first payload byte is a status byte: bit 7 picks the encoding and the low six bits
        // give the language code length. For example, 0x02 means UTF-8 with a 2-byte code, so the
        // text starts at index 3.
        String textEncoding = ((payload[0] & 128) == 0) ? "UTF-8" : "UTF-16";
        int languageCodeLength = payload[0] & 0x3F;

        return new String(payload, languageCodeLength + 1, payload.length - languageCodeLength - 1, textEncoding);
    }


    @Override
    protected void onPostExecute(String result) {

        // A null result covers both a tag without NDEF support and one with no readable text
        // record.
        if (result != null) {
            tvResults.setText(activity.getString(R.string.info_nfc_detected_without_data_hive) + result);
        } else {
            tvResults.setText(activity.getString(R.string.info_nfc_detected_without_data));
        }
    }
}
