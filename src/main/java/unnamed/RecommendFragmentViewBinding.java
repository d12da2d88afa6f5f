package unnamed;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.common.widget.morecommend.MoreRecommendView;
import com.mm.michat.home.ui.fragment.RecommendFragment;

public class RecommendFragmentViewBinding<T extends RecommendFragment> implements Unbinder {
  public T target;

  public RecommendFragmentViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
    target.empty_recyclerView = finder.findRequiredViewAsType(source, R.id.empty_recyclerView, "field 'empty_recyclerView'", EasyRecyclerView.class);
    target.ll_more_empty_recommend = finder.findRequiredViewAsType(source, R.id.ll_more_empty_recommend, "field 'll_more_empty_recommend'", MoreRecommendView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.empty_recyclerView = null;
    target.ll_more_empty_recommend = null;

    this.target = null;
  }
}
