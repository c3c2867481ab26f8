/*
 * Holds every view of a large form screen built on a coordinator layout: seventeen text field
 * views, five constraint groups, three recycler views, a swipe-refresh layout, six text views and
 * a second coordinator layout. No bind method is declared, so the constructor is the only way in.
 * The caller must pass all 34 views in exactly the parameter order below, because arguments of the
 * same type can be swapped without any compile error. getRoot returns only the first coordinator
 * layout.
 */
package app.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import ru.dalvoza.design.TextFieldView;

public final class FormWithListBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout root;

  /**
   * The seventeen text fields are named by position only. The ordinal in each name matches the
   * field's slot in the constructor, first through seventeenth, and that is the only link shown
   * here between a field and its argument.
   */
  @NonNull
  public final TextFieldView firstTextField;

  @NonNull
  public final TextFieldView secondTextField;

  @NonNull
  public final TextFieldView thirdTextField;

  @NonNull
  public final TextFieldView fourthTextField;

  @NonNull
  public final TextFieldView fifthTextField;

  @NonNull
  public final TextFieldView sixthTextField;

  @NonNull
  public final TextFieldView seventhTextField;

  @NonNull
  public final TextFieldView eighthTextField;

  @NonNull
  public final TextFieldView ninthTextField;

  @NonNull
  public final TextFieldView tenthTextField;

  @NonNull
  public final TextFieldView eleventhTextField;

  @NonNull
  public final TextFieldView twelfthTextField;

  @NonNull
  public final TextFieldView thirteenthTextField;

  @NonNull
  public final TextFieldView fourteenthTextField;

  @NonNull
  public final TextFieldView fifteenthTextField;

  @NonNull
  public final TextFieldView sixteenthTextField;

  @NonNull
  public final TextFieldView seventeenthTextField;

  /**
   * A ConstraintLayout Group applies visibility to all the views it references at once. These five
   * fields therefore let a caller toggle a whole block of views with one call each.
   */
  @NonNull
  public final Group firstGroup;

  @NonNull
  public final Group secondGroup;

  @NonNull
  public final Group thirdGroup;

  @NonNull
  public final Group fourthGroup;

  @NonNull
  public final Group fifthGroup;

  /**
   * Three separate lists are held, and nothing here ties a list to a group or a text field. How
   * they pair up is decided by whatever code fills them.
   */
  @NonNull
  public final RecyclerView firstRecyclerView;

  @NonNull
  public final RecyclerView secondRecyclerView;

  @NonNull
  public final RecyclerView thirdRecyclerView;

  /**
   * The refresh layout is a field of its own rather than the root; getRoot returns the coordinator
   * layout instead.
   */
  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final TextView firstTextView;

  @NonNull
  public final TextView secondTextView;

  @NonNull
  public final TextView thirdTextView;

  @NonNull
  public final TextView fourthTextView;

  @NonNull
  public final TextView fifthTextView;

  @NonNull
  public final TextView sixthTextView;

  /**
   * Has the same type as root but comes from a distinct parameter, and getRoot never returns it.
   */
  @NonNull
  public final CoordinatorLayout secondaryRoot;

  public FormWithListBinding(@NonNull CoordinatorLayout root,
      @NonNull TextFieldView firstTextField, @NonNull TextFieldView secondTextField,
      @NonNull TextFieldView thirdTextField, @NonNull TextFieldView fourthTextField,
      @NonNull TextFieldView fifthTextField, @NonNull TextFieldView sixthTextField,
      @NonNull TextFieldView seventhTextField, @NonNull TextFieldView eighthTextField,
      @NonNull TextFieldView ninthTextField, @NonNull TextFieldView tenthTextField,
      @NonNull TextFieldView eleventhTextField, @NonNull TextFieldView twelfthTextField,
      @NonNull TextFieldView thirteenthTextField, @NonNull TextFieldView fourteenthTextField,
      @NonNull TextFieldView fifteenthTextField, @NonNull TextFieldView sixteenthTextField,
      @NonNull TextFieldView seventeenthTextField, @NonNull Group firstGroup,
      @NonNull Group secondGroup, @NonNull Group thirdGroup, @NonNull Group fourthGroup,
      @NonNull Group fifthGroup, @NonNull RecyclerView firstRecyclerView,
      @NonNull RecyclerView secondRecyclerView, @NonNull RecyclerView thirdRecyclerView,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull TextView firstTextView,
      @NonNull TextView secondTextView, @NonNull TextView thirdTextView,
      @NonNull TextView fourthTextView, @NonNull TextView fifthTextView,
      @NonNull TextView sixthTextView, @NonNull CoordinatorLayout secondaryRoot) {
    this.root = root;
    this.firstTextField = firstTextField;
    this.secondTextField = secondTextField;
    this.thirdTextField = thirdTextField;
    this.fourthTextField = fourthTextField;
    this.fifthTextField = fifthTextField;
    this.sixthTextField = sixthTextField;
    this.seventhTextField = seventhTextField;
    this.eighthTextField = eighthTextField;
    this.ninthTextField = ninthTextField;
    this.tenthTextField = tenthTextField;
    this.eleventhTextField = eleventhTextField;
    this.twelfthTextField = twelfthTextField;
    this.thirteenthTextField = thirteenthTextField;
    this.fourteenthTextField = fourteenthTextField;
    this.fifteenthTextField = fifteenthTextField;
    this.sixteenthTextField = sixteenthTextField;
    this.seventeenthTextField = seventeenthTextField;
    this.firstGroup = firstGroup;
    this.secondGroup = secondGroup;
    this.thirdGroup = thirdGroup;
    this.fourthGroup = fourthGroup;
    this.fifthGroup = fifthGroup;
    this.firstRecyclerView = firstRecyclerView;
    this.secondRecyclerView = secondRecyclerView;
    this.thirdRecyclerView = thirdRecyclerView;
    this.refreshLayout = refreshLayout;
    this.firstTextView = firstTextView;
    this.secondTextView = secondTextView;
    this.thirdTextView = thirdTextView;
    this.fourthTextView = fourthTextView;
    this.fifthTextView = fifthTextView;
    this.sixthTextView = sixthTextView;
    this.secondaryRoot = secondaryRoot;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }
}
