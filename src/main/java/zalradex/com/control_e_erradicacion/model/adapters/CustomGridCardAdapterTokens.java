/*
 * Shows a grid of tokens in a RecyclerView, one card per Token with its name, quantity and an
 * image loaded by Picasso. Each bind fills the card, then hands it to enabledModules.
 * enabledModules uses the Singleton's asentamiento and colmenas lists to decide whether the card
 * is shown at full opacity and enabled, or dimmed and disabled. Clicks on a card come back through
 * onItemClick, which logs the token name to Firebase Analytics. The constructor keeps the list it
 * is given, and every bind and count reads from it.
 */
package zalradex.com.control_e_erradicacion.model.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import zalradex.com.control_e_erradicacion.R;
import zalradex.com.control_e_erradicacion.model.Token;
import zalradex.com.control_e_erradicacion.util.Singleton;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.Picasso;

import java.util.List;

public class CustomGridCardAdapterTokens extends RecyclerView.Adapter<RecyclerViewHolderLinked> implements ItemClickListenerLinked {

    private Activity mActivity;
    private List<Token> tokensList;
    /**
     * One bundle serves every click, and each onItemClick overwrites its token_selected key before
     * logging.
     */
    Bundle params = new Bundle();

    @Override
    public void onItemClick(View view, int position) {
        Token token = tokensList.get(position);
        params.putString("token_selected", token.getNameToken());
        mFirebaseAnalytics.logEvent("token_selected", params);
    }

    /**
     * Opens a dark-themed dialog whose text view shows message and whose back button dismisses it.
     * The title string is read through mActivity, not through the activity argument.
     */
    private void showInfoPartner(Activity activity, String message) {
        final Dialog dialog = new Dialog(activity, R.style.AppTheme_Dark_Dialog);
        dialog.setContentView(R.layout.dialog_info_colaborador);
        dialog.setTitle(mActivity.getString(R.string.item_token_description));
        Button btConfirm = (Button) dialog.findViewById(R.id.buttonBack);
        TextView info = (TextView) dialog.findViewById(R.id.textViewLoterias);
        info.setText(message);
        btConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public int getCount() {
        return (tokensList.size());
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes when items before it are added or removed.
        return position;
    }

    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Keeps the activity and the caller's list, and takes the analytics instance from the activity
     * context.
     */
    public CustomGridCardAdapterTokens(Activity activity, List<Token> tokens) {
        this.mActivity = activity;
        this.mActivity = activity;
        this.tokensList = tokens;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
    }

    /**
     * Sets the card's alpha and enabled state. Only two cases enable it: an asentamiento token
     * while the Singleton's asentamiento list is non-null and non-empty, or a hive token while its
     * colmenas list is non-null and non-empty. For example, a hive token with an empty colmenas
     * list falls through to the last branch and gets alpha 0.30 and disabled.
     */
    private void enabledModules(RecyclerViewHolderLinked recycler, Token token, View v) {
        v.setOnClickListener(null);
        if (Singleton.getInstance().getAsentamientoList() != null && Singleton.getInstance().getAsentamientoList().size() > 0 && token.getNameToken().equals(mActivity.getString(R.string.item_token_asent))) {
            recycler.rlLinkedCard.setAlpha(1f);
            recycler.rlLinkedCard.setEnabled(true);
        } else if (Singleton.getInstance().getColmenas() != null && Singleton.getInstance().getColmenas().size() > 0 && token.getNameToken().equals(mActivity.getString(R.string.item_token_hive))) {
            recycler.rlLinkedCard.setAlpha(1f);
            recycler.rlLinkedCard.setEnabled(true);
        } else if (token.getNameToken().equals(mActivity.getString(R.string.item_token_premium))) {
            recycler.rlLinkedCard.setAlpha(0.30f);
            recycler.rlLinkedCard.setEnabled(false);
        } else {
            recycler.rlLinkedCard.setAlpha(0.30f);
            recycler.rlLinkedCard.setEnabled(false);
        }
    }

    @Override
    public RecyclerViewHolderLinked onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        ViewGroup layout = (ViewGroup) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.tokens_giditem, parent, false);
        return new RecyclerViewHolderLinked(layout, this);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolderLinked recycler, int position) {
        // Stores the bound position as the row view's tag; it is rewritten on every bind because
        // views are recycled.
        recycler.view.setTag(position);
        Token token = tokensList.get(position);
        if (token != null) {
            recycler.name.setText(token.getNameToken() != null ? token.getNameToken() : "");
            recycler.openClosed.setText(String.valueOf(token.getQuantityToken()));
            recycler.modified.setVisibility(View.GONE);

            // A premium token uses the bundled premium icon when it has no online resource. Any
            // other token loads its online resource, and red is shown if loading fails.
            if (token.getNameToken().equals(mActivity.getString(R.string.item_token_premium))) {
                if (TextUtils.isEmpty(token.getResourceOnline())) {
                    Picasso.with(mActivity.getApplicationContext()).load(R.drawable.icon_premium_bigger).
                            fit().
                            error(R.color.red).
                            into(recycler.image);
                }
            } else {
                Picasso.with(mActivity.getApplicationContext()).load(token.getResourceOnline()).
                        fit().
                        error(R.color.red).
                        into(recycler.image);
            }
            recycler.imageButton.setAlpha(1f);
            recycler.imageButton.bringToFront();
        }
        // Runs after the content is set, so the alpha and enabled state follow the current
        // Singleton lists on every bind.
        enabledModules(recycler, token, recycler.view);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are created.
        return tokensList != null ? tokensList.size() : 0;
    }

}
