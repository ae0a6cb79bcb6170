/*
 * A TextView that is always as tall as it is wide.
 */
package hosy.learnDutch;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class SquareTextView extends AppCompatTextView {


    public SquareTextView(Context context) {

        super(context);
    }

    public SquareTextView(Context context, AttributeSet attrs) {

        super(context, attrs);
    }

    public SquareTextView(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // The superclass measures first, then its measured width is used for both sides and the
        // height spec is ignored; a view measured 120 px wide ends up 120 by 120.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        setMeasuredDimension(width, width);
    }
}
