/*
 * Inflates data bindings from the application context and checks three things. Their generated
 * fields must map the layout's views, a car value must bind into the item's texts, and a click
 * listener passed through setVariable must reach every clickable view.
 */
package com.dratavan.cutesound.binding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;

import com.dratavan.cutesound.R;
import com.dratavan.xchat_android_core.decoration.car.bean.CarInfo;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The hand-kept bindings that no screen here uses: each inflates from its layout and binds.
 */
@RunWith(RobolectricTestRunner.class)
public class BindingsTest {

    /**
     * Inflates with no parent and without attaching; the inferred type parameter lets each test
     * assign the result to its own binding class.
     */
    private static <B extends ViewDataBinding> B inflate(int layout) {
        return DataBindingUtil.inflate(LayoutInflater.from(RuntimeEnvironment.getApplication()), layout, null, false);
    }

    /**
     * Checks only that some listener is attached to each view, not which one.
     */
    private static void assertClickable(View... views) {
        for (View view : views) {
            assertTrue(view.hasOnClickListeners());
        }
    }

    @Test
    public void listBindingsMapTheirViews() {
        BackRecyclerBinding back = inflate(R.layout.layout_back_recycler);
        assertNotNull(back.ivBack);
        assertNotNull(back.recyclerView);
        RecyclerStatusBinding status = inflate(R.layout.layout_recycler_status);
        assertNotNull(status.recyclerView);
        IndicatorPagerBinding pager = inflate(R.layout.layout_indicator_pager);
        assertNotNull(pager.indicator);
        assertNotNull(pager.viewPager);
    }

    @Test
    public void carItemShowsTheCar() {
        CarItemBinding car = inflate(R.layout.layout_car_item);
        // Sets the car through the generic setVariable by its numeric id; bound text is applied
        // only by executePendingBindings, after which the price 3000 shows as plain digits.
        car.setVariable(4, new Gson().fromJson("{name:'跑车',price:3000,pic:'http://127.0.0.1/car.png'}", CarInfo.class));
        car.executePendingBindings();
        assertEquals("跑车", car.name.getText().toString());
        assertEquals("3000", car.price.getText().toString());
        assertNotNull(car.card);
        assertNotNull(car.tryDrive);
    }

    @Test
    public void clickListenerReachesEveryClickView() {
        View.OnClickListener listener = v -> {
        };
        LoginBinding login = inflate(R.layout.layout_login);
        // One shared do-nothing listener is passed under the same numeric id to all three
        // bindings.
        login.setVariable(7, listener);
        login.executePendingBindings();
        assertClickable(login.logoImage, login.closeImage, login.clearPhoneButton, login.eyeImage, login.titleText,
                login.agreementText, login.loginText, login.forgetText, login.registerText);
        assertNotNull(login.phoneEdit);
        assertNotNull(login.passwordEdit);

        RankBinding rank = inflate(R.layout.layout_rank);
        rank.setVariable(7, listener);
        rank.executePendingBindings();
        // The action text's parent must be clickable as well.
        assertClickable(rank.tabsLayout, rank.actionText, (View) rank.actionText.getParent());
        assertNotNull(rank.titleBar);
        assertNotNull(rank.chargeText);

        TitleRecyclerBinding title = inflate(R.layout.layout_title_recycler);
        title.setVariable(7, listener);
        title.executePendingBindings();
        assertClickable(title.logoImage, title.backImage, title.moreImage);
        // The bgImage field is bound to the view with id image_bg.
        assertEquals(R.id.image_bg, title.bgImage.getId());
    }
}
