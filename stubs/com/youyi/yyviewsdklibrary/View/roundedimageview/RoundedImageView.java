// Stand-in for the maker's view SDK: the avatar image view (a plain ImageView here).
package com.youyi.yyviewsdklibrary.View.roundedimageview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RoundedImageView extends ImageView {
    public RoundedImageView(Context c) {
        super(c);
    }

    public RoundedImageView(Context c, AttributeSet attrs) {
        super(c, attrs);
    }
}
