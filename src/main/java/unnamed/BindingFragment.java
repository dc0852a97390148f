package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.jalnezo.comm.widget.sdk.activity.SDKFunctionActivity;

import java.lang.reflect.ParameterizedType;

/**
 * A page whose view is the binding B (a class with static inflate(LayoutInflater) and getRoot()).
 * setupViews() runs once the view exists; the widget's ids come from the page's extras.
 */
public abstract class BindingFragment<B> extends Fragment {
    public B binding;
    public int systemWidgetId;
    public int serialId;

    public abstract void setupViews();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            systemWidgetId = args.getInt(SDKFunctionActivity.EXTRA_SYSTEM_WIDGET_ID);
            serialId = args.getInt(SDKFunctionActivity.EXTRA_SERIAL_ID);
        }
        try {
            Class<?> type = (Class<?>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
            binding = (B) type.getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
            return (View) type.getMethod("getRoot").invoke(binding);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        setupViews();
    }
}
