/*
 * Connects a login screen's layout to the fields of a LoginActivity and routes its clicks back to
 * the activity. The constructor looks up every required view under a root view and stores each in
 * the matching target field. Twelve of those views also get a DebouncingOnClickListener that
 * passes the clicked view to target.onClick. The raw clickable views are also kept in this
 * object's own fields so that unbind() can later clear the target's fields, detach each listener
 * and drop every reference, and unbind() may run only once.
 */
package core2.maz.com.core2.ui.login;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torritra.customLayouts.image.MazImageView;

import core2.maz.com.core2.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Each of these twelve fields holds one clickable view purely so unbind() can remove its
   * listener; none is read anywhere else.
   */
  private View cancelView;

  private View haveAccountView;

  private View doNotHaveAccountView;

  private View loginWithEmailView;

  private View createAccountView;

  private View forgotPasswordView;

  private View facebookView;

  private View webView;

  private View twitterView;

  private View googleView;

  private View termsOfUseView;

  private View facebookPrivacyView;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set; otherwise the first required lookup fails with an IllegalStateException.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, and its message includes the
    // quoted description; findRequiredViewAsType also throws if the view is not of the given
    // class.
    target.restoreBorderTop = Utils.findRequiredView(source, R.id.restore_border_top, "field 'restoreBorderTop'");
    target.mPrintSubLoginButton = Utils.findRequiredViewAsType(source, R.id.printSubLoginButton, "field 'mPrintSubLoginButton'", TextView.class);
    // Looks the view up once as a plain View, casts it into the typed target field, then keeps the
    // untyped reference in cancelView. The same three steps repeat for every clickable view below.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'cancel' and method 'onClick'");
    target.cancel = Utils.castView(view, R.id.tv_cancel, "field 'cancel'", TextView.class);
    cancelView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap does not start the same
    // action twice. All twelve listeners forward to the single target.onClick with the clicked
    // view, which lets that method tell them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The views from here through txt_email_header are bound for display only; they get no click
    // listener.
    target.otherLoginOptions = Utils.findRequiredViewAsType(source, R.id.tv_otherLoginOptions, "field 'otherLoginOptions'", TextView.class);
    target.emailHeader = Utils.findRequiredViewAsType(source, R.id.image_email_header, "field 'emailHeader'", MazImageView.class);
    target.emailBackground = Utils.findRequiredViewAsType(source, R.id.emailBackground, "field 'emailBackground'", RelativeLayout.class);
    target.loginContainer = Utils.findRequiredViewAsType(source, R.id.login_container, "field 'loginContainer'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolBarHeader = Utils.findRequiredViewAsType(source, R.id.toolBarHeader, "field 'toolBarHeader'", MazImageView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.listViewLoginOptions, "field 'linearLayout'", LinearLayout.class);
    target.fbContainer = Utils.findRequiredViewAsType(source, R.id.fbContainer, "field 'fbContainer'", LinearLayout.class);
    target.emailContainer = Utils.findRequiredViewAsType(source, R.id.emailContainer, "field 'emailContainer'", LinearLayout.class);
    target.txt_email_header = Utils.findRequiredViewAsType(source, R.id.txt_email_header, "field 'txt_email_header'", TextView.class);
    view = Utils.findRequiredView(source, R.id.textViewHaveAccount, "field 'textViewHaveAccount' and method 'onClick'");
    target.textViewHaveAccount = Utils.castView(view, R.id.textViewHaveAccount, "field 'textViewHaveAccount'", TextView.class);
    haveAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.textViewDonotHaveAccount, "field 'textViewNotHaveAccount' and method 'onClick'");
    target.textViewNotHaveAccount = Utils.castView(view, R.id.textViewDonotHaveAccount, "field 'textViewNotHaveAccount'", TextView.class);
    doNotHaveAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.textViewLogInWithEmail, "field 'login' and method 'onClick'");
    target.login = Utils.castView(view, R.id.textViewLogInWithEmail, "field 'login'", TextView.class);
    loginWithEmailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.textViewCreateAccount, "field 'createAccount' and method 'onClick'");
    target.createAccount = Utils.castView(view, R.id.textViewCreateAccount, "field 'createAccount'", TextView.class);
    createAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.textViewEmailForgotPassword, "field 'textViewEmailForgotPassword' and method 'onClick'");
    target.textViewEmailForgotPassword = Utils.castView(view, R.id.textViewEmailForgotPassword, "field 'textViewEmailForgotPassword'", TextView.class);
    forgotPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.linLay_facebook, "field 'linLay_facebook' and method 'onClick'");
    target.linLay_facebook = Utils.castView(view, R.id.linLay_facebook, "field 'linLay_facebook'", LinearLayout.class);
    facebookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The web option's clickable row is linLay_web, while tvWeb below is only its label and
    // receives no listener of its own.
    view = Utils.findRequiredView(source, R.id.linLay_web, "field 'linLayWeb' and method 'onClick'");
    target.linLayWeb = Utils.castView(view, R.id.linLay_web, "field 'linLayWeb'", LinearLayout.class);
    webView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvWeb = Utils.findRequiredViewAsType(source, R.id.tvWeb, "field 'tvWeb'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linLay_twitter, "field 'linLay_twitter' and method 'onClick'");
    target.linLay_twitter = Utils.castView(view, R.id.linLay_twitter, "field 'linLay_twitter'", LinearLayout.class);
    twitterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.linLay_google, "field 'linLay_google' and method 'onClick'");
    target.linLay_google = Utils.castView(view, R.id.linLay_google, "field 'linLay_google'", LinearLayout.class);
    googleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The email and password fields are bound without listeners; the activity reads their text
    // itself.
    target.loginEmail = Utils.findRequiredViewAsType(source, R.id.editTextLoginEmail, "field 'loginEmail'", EditText.class);
    target.loginPassword = Utils.findRequiredViewAsType(source, R.id.editTextLoginPassword, "field 'loginPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_terms_of_use, "field 'tv_terms_of_use' and method 'onClick'");
    target.tv_terms_of_use = Utils.castView(view, R.id.tv_terms_of_use, "field 'tv_terms_of_use'", TextView.class);
    termsOfUseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The Facebook privacy text is the last clickable view; terms of use and this privacy link are
    // the only clickable entries outside the login and account options.
    view = Utils.findRequiredView(source, R.id.textViewFacebookPrivacyPolicy, "field 'fbPrivacy' and method 'onClick'");
    target.fbPrivacy = Utils.castView(view, R.id.textViewFacebookPrivacyPolicy, "field 'fbPrivacy'", TextView.class);
    facebookPrivacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // These last views are layout pieces the activity shows, hides or styles; none of them handles
    // clicks.
    target.parentLayout = Utils.findRequiredViewAsType(source, R.id.flLogin, "field 'parentLayout'", FrameLayout.class);
    target.viewEmailTop = Utils.findRequiredView(source, R.id.viewEmailTop, "field 'viewEmailTop'");
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.viewEmailBottom = Utils.findRequiredView(source, R.id.viewEmailBottom, "field 'viewEmailBottom'");
    target.emailButton = Utils.findRequiredViewAsType(source, R.id.emailButton, "field 'emailButton'", RelativeLayout.class);
    target.rlAccount = Utils.findRequiredViewAsType(source, R.id.rlAccount, "field 'rlAccount'", RelativeLayout.class);
  }

  /**
   * Tears down everything the constructor set up, in three steps: clear the target reference, null
   * the target's view fields, then detach and drop each stored clickable view.
   */
  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second call finds target already null and throws, so callers must pair one unbind() with
    // one binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the rest of the work, so this binding keeps no hold on the activity once
    // unbind() has started.
    this.target = null;

    // Nulling every bound field stops the activity from holding views after unbinding, and any
    // later use of them fails fast with a NullPointerException.
    target.restoreBorderTop = null;
    target.mPrintSubLoginButton = null;
    target.cancel = null;
    target.otherLoginOptions = null;
    target.emailHeader = null;
    target.emailBackground = null;
    target.loginContainer = null;
    target.toolbar = null;
    target.toolBarHeader = null;
    target.linearLayout = null;
    target.fbContainer = null;
    target.emailContainer = null;
    target.txt_email_header = null;
    target.textViewHaveAccount = null;
    target.textViewNotHaveAccount = null;
    target.login = null;
    target.createAccount = null;
    target.textViewEmailForgotPassword = null;
    target.linLay_facebook = null;
    target.linLayWeb = null;
    target.tvWeb = null;
    target.linLay_twitter = null;
    target.linLay_google = null;
    target.loginEmail = null;
    target.loginPassword = null;
    target.tv_terms_of_use = null;
    target.fbPrivacy = null;
    target.parentLayout = null;
    target.viewEmailTop = null;
    target.view = null;
    target.viewEmailBottom = null;
    target.emailButton = null;
    target.rlAccount = null;

    // Each anonymous listener captures the final target parameter, so the views would keep the
    // activity reachable. Setting the listener to null breaks that link before the stored view
    // reference is dropped.
    cancelView.setOnClickListener(null);
    cancelView = null;
    haveAccountView.setOnClickListener(null);
    haveAccountView = null;
    doNotHaveAccountView.setOnClickListener(null);
    doNotHaveAccountView = null;
    loginWithEmailView.setOnClickListener(null);
    loginWithEmailView = null;
    createAccountView.setOnClickListener(null);
    createAccountView = null;
    forgotPasswordView.setOnClickListener(null);
    forgotPasswordView = null;
    facebookView.setOnClickListener(null);
    facebookView = null;
    webView.setOnClickListener(null);
    webView = null;
    twitterView.setOnClickListener(null);
    twitterView = null;
    googleView.setOnClickListener(null);
    googleView = null;
    termsOfUseView.setOnClickListener(null);
    termsOfUseView = null;
    facebookPrivacyView.setOnClickListener(null);
    facebookPrivacyView = null;
  }
}
