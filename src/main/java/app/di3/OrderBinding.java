/*
 * Holds typed references to the views of the order screen, found once by id under one LinearLayout
 * root. Only bind makes an instance, because the constructor is private, and it passes each found
 * view to the constructor by position. Two field groups describe the chosen card.
 * spaySloClCompoundWallet and its logo, amount, card info and more-cards icon form one group.
 * spaySloClSelectedCard and its logo, name, number and more-cards icon form the other. The fields
 * are final, so a binding always points at the views it was bound to. Callers read the fields
 * directly and use getRoot to place the screen.
 */
package app.di3;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import spay.sdk.R;
import spay.sdk.view.BnplButtonView;
import spay.sdk.view.CardLogoCompositeView;
import spay.sdk.view.MerchantLogoView;
import spay.sdk.view.SpayUserDataCompositeView;

/**
 * View binding of the order screen (spay_layout_order): the customer, the merchant, the payment's
 * card (one card, or the wallet of several), the instalment button, and the pay and cancel buttons.
 */
public final class OrderBinding implements androidx.viewbinding.ViewBinding {
    /**
     * The same view that bind was given, cast to LinearLayout.
     */
    @NonNull
    public final LinearLayout root;
    /**
     * The screen's pay button.
     */
    @NonNull
    public final Button spaySloСvBtnPay;
    @NonNull
    public final Button spaySloCvCancelButton;
    @NonNull
    public final FrameLayout spaySloCompositeBtnBnpl;
    @NonNull
    public final BnplButtonView bnplButton;
    /**
     * The card selection button, as a CardView.
     */
    @NonNull
    public final CardView spaySloCvCardSelectionButton;
    @NonNull
    public final FrameLayout clickableView;
    /**
     * Shows the customer's data.
     */
    @NonNull
    public final SpayUserDataCompositeView clientDataView;
    @NonNull
    public final MerchantLogoView merchantLogo;
    @NonNull
    public final TextView merchantName;
    /**
     * The container of the wallet group; its four fields below belong to it.
     */
    @NonNull
    public final LinearLayout spaySloClCompoundWallet;
    @NonNull
    public final CardLogoCompositeView spaySloWalletLogoCv;
    @NonNull
    public final TextView spaySloTvWalletAmount;
    @NonNull
    public final TextView spaySloTvWalletCardInfo;
    @NonNull
    public final ImageView spaySloCompoundWalletIvMoreCards;
    /**
     * The container of the single selected card group; its four fields below belong to it.
     */
    @NonNull
    public final LinearLayout spaySloClSelectedCard;
    @NonNull
    public final CardLogoCompositeView spaySloCardLogoCv;
    @NonNull
    public final TextView spaySloTvCardName;
    @NonNull
    public final TextView spaySloTvCardNumber;
    @NonNull
    public final ImageView spaySloIvMoreCards;
    /**
     * The last three fields are plain text views that sit below the card groups in the
     * constructor's order.
     */
    @NonNull
    public final TextView subtitle;
    @NonNull
    public final TextView errorText;
    @NonNull
    public final TextView hint;

    /**
     * Each argument is assigned to the field of the same name, so this argument order must match
     * the order in which bind passes the views.
     */
    private OrderBinding(@NonNull LinearLayout root, @NonNull Button spaySloСvBtnPay, @NonNull Button spaySloCvCancelButton, @NonNull FrameLayout spaySloCompositeBtnBnpl, @NonNull BnplButtonView bnplButton, @NonNull CardView spaySloCvCardSelectionButton, @NonNull FrameLayout clickableView, @NonNull SpayUserDataCompositeView clientDataView, @NonNull MerchantLogoView merchantLogo, @NonNull TextView merchantName, @NonNull LinearLayout spaySloClCompoundWallet, @NonNull CardLogoCompositeView spaySloWalletLogoCv, @NonNull TextView spaySloTvWalletAmount, @NonNull TextView spaySloTvWalletCardInfo, @NonNull ImageView spaySloCompoundWalletIvMoreCards, @NonNull LinearLayout spaySloClSelectedCard, @NonNull CardLogoCompositeView spaySloCardLogoCv, @NonNull TextView spaySloTvCardName, @NonNull TextView spaySloTvCardNumber, @NonNull ImageView spaySloIvMoreCards, @NonNull TextView subtitle, @NonNull TextView errorText, @NonNull TextView hint) {
        this.root = root;
        this.spaySloСvBtnPay = spaySloСvBtnPay;
        this.spaySloCvCancelButton = spaySloCvCancelButton;
        this.spaySloCompositeBtnBnpl = spaySloCompositeBtnBnpl;
        this.bnplButton = bnplButton;
        this.spaySloCvCardSelectionButton = spaySloCvCardSelectionButton;
        this.clickableView = clickableView;
        this.clientDataView = clientDataView;
        this.merchantLogo = merchantLogo;
        this.merchantName = merchantName;
        this.spaySloClCompoundWallet = spaySloClCompoundWallet;
        this.spaySloWalletLogoCv = spaySloWalletLogoCv;
        this.spaySloTvWalletAmount = spaySloTvWalletAmount;
        this.spaySloTvWalletCardInfo = spaySloTvWalletCardInfo;
        this.spaySloCompoundWalletIvMoreCards = spaySloCompoundWalletIvMoreCards;
        this.spaySloClSelectedCard = spaySloClSelectedCard;
        this.spaySloCardLogoCv = spaySloCardLogoCv;
        this.spaySloTvCardName = spaySloTvCardName;
        this.spaySloTvCardNumber = spaySloTvCardNumber;
        this.spaySloIvMoreCards = spaySloIvMoreCards;
        this.subtitle = subtitle;
        this.errorText = errorText;
        this.hint = hint;
    }

    @NonNull
    public static OrderBinding bind(@NonNull View view) {
        // The view must itself be a LinearLayout, or this cast throws ClassCastException before
        // any lookup is made.
        LinearLayout root = (LinearLayout) view;
        // findViewById searches the root and its descendants, and the results go into the
        // constructor in its exact parameter order. Adding or moving a view means changing the id
        // list here, the parameter list and the assignments together.
        return new OrderBinding(root,
                root.findViewById(R.id.spay_slo_cv_btn_pay),
                root.findViewById(R.id.spay_slo_cv_cancel_button),
                root.findViewById(R.id.spay_slo_composite_btn_bnpl),
                root.findViewById(R.id.spay_slo_bnpl_button),
                root.findViewById(R.id.spay_slo_cv_card_selection_button),
                root.findViewById(R.id.spay_slo_clickable_view),
                root.findViewById(R.id.spay_slo_client_data),
                root.findViewById(R.id.spay_slo_merchant_logo),
                root.findViewById(R.id.spay_slo_merchant_name),
                root.findViewById(R.id.spay_slo_cl_compound_wallet),
                root.findViewById(R.id.spay_slo_wallet_logo_cv),
                root.findViewById(R.id.spay_slo_tv_wallet_amount),
                root.findViewById(R.id.spay_slo_tv_wallet_card_info),
                root.findViewById(R.id.spay_slo_compound_wallet_iv_more_cards),
                root.findViewById(R.id.spay_slo_cl_selected_card),
                root.findViewById(R.id.spay_slo_card_logo_cv),
                root.findViewById(R.id.spay_slo_tv_card_name),
                root.findViewById(R.id.spay_slo_tv_card_number),
                root.findViewById(R.id.spay_slo_iv_more_cards),
                root.findViewById(R.id.spay_slo_subtitle),
                root.findViewById(R.id.spay_slo_error_text),
                root.findViewById(R.id.spay_slo_hint));
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns the root that bind received, not a new view.
        return root;
    }
}
