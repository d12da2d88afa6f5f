package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * One page a fragment of the list; the page on show is told through its user-visible hint, which
 * BaseFragment2's lazy fetch waits for.
 */
public class MainPagerAdapter<T extends Fragment> extends FragmentPagerAdapter {
    private final List<T> fragments;

    public MainPagerAdapter(FragmentManager manager, List<T> fragments) {
        super(manager, BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
