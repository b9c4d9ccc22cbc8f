/*
 * Binds BigHeadActivity's img field to the required PhotoView found by id in the given source, and
 * reset sets it back to null.
 */
package com.welrivan.abx.ui.account;

import butterknife.ButterKnife;

import com.welrivan.abx.R;
import com.welrivan.abx.chat.widget.photoview.PhotoView;

public class BigHeadActivity$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder,final BigHeadActivity target,Object source)
    {
        target.img = (PhotoView)finder.findRequiredView(source,R.id.img,"field \'img\'");
    }

    public static void reset(BigHeadActivity target)
    {
        target.img = null;
    }
}
