/*
 * Gives typed access to the developer options screen's views. inflate creates the layout and
 * passes it to bind, which fetches each required child by id, wraps the toolbar view in its own
 * binding and stores everything in final fields. The same root object is stored twice, as rootView
 * and as fragmentDeveloperContentCoordinatorLayout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.solrodor.news.R;

/** Holds the views of the fragment_developer_options layout. */
public final class DeveloperOptionsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout fragmentDeveloperContentCoordinatorLayout;

  @NonNull
  public final ViewDdsToolbarBinding ddsToolbarLayout;

  @NonNull
  public final TextView remoteConfigsRow;

  @NonNull
  public final TextView dbHealthRow;

  @NonNull
  public final TextView shareChannelId;

  @NonNull
  public final TextView addUrl;

  @NonNull
  public final RecyclerView ixteTroSection;

  private DeveloperOptionsBinding(@NonNull CoordinatorLayout rootView, @NonNull CoordinatorLayout fragmentDeveloperContentCoordinatorLayout, @NonNull ViewDdsToolbarBinding ddsToolbarLayout, @NonNull TextView remoteConfigsRow, @NonNull TextView dbHealthRow, @NonNull TextView shareChannelId, @NonNull TextView addUrl, @NonNull RecyclerView ixteTroSection) {
    this.rootView = rootView;
    this.fragmentDeveloperContentCoordinatorLayout = fragmentDeveloperContentCoordinatorLayout;
    this.ddsToolbarLayout = ddsToolbarLayout;
    this.remoteConfigsRow = remoteConfigsRow;
    this.dbHealthRow = dbHealthRow;
    this.shareChannelId = shareChannelId;
    this.addUrl = addUrl;
    this.ixteTroSection = ixteTroSection;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeveloperOptionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the flag alone decides attachment while the parent still
    // supplies layout params.
    View root = inflater.inflate(R.layout.fragment_developer_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeveloperOptionsBinding bind(@NonNull View rootView) {
    // The root cast throws when the layout's root is not a CoordinatorLayout, and a missing child
    // makes Bindings.required throw before the constructor runs.
    return new DeveloperOptionsBinding((CoordinatorLayout) rootView,
        (CoordinatorLayout) rootView,
        ViewDdsToolbarBinding.bind(Bindings.required(rootView, R.id.ddsToolbarLayout)),
        Bindings.required(rootView, R.id.remoteConfigsRow),
        Bindings.required(rootView, R.id.dbHealthRow),
        Bindings.required(rootView, R.id.shareChannelId),
        Bindings.required(rootView, R.id.addUrl),
        Bindings.required(rootView, R.id.ixteTroSection));
  }
}
