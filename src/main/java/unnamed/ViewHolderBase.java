package unnamed;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * A list row whose view is the binding B.
 */
public class ViewHolderBase<B extends ViewBinding> extends RecyclerView.ViewHolder {
    public final B binding;

    public ViewHolderBase(B binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
