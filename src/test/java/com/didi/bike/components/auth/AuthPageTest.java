/*
 * Exercises the certification pages through TestHost, with a backend started and a user signed in
 * before each test. submitMainland opens the ebike host and shows the mainland page through
 * BHRouter. submitHongKong opens the htw host, goes to its certification page and follows the Hong
 * Kong link. Both fill in the name and ID number through submit, click confirm and settle after
 * each step. The tests then read the latest toast or the visibility of parts of the page.
 */
package com.didi.bike.components.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.didi.bike.R;
import com.didi.bike.TestHost;
import com.didi.bike.ebike.biz.router.BHRouter;
import com.didi.bike.htw.util.HTWBizUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The certification pages: the ID-card rules they apply before submitting, and the submit to the backend. */
@RunWith(RobolectricTestRunner.class)
public class AuthPageTest {
    /**
     * The ID number used for the accepted cases; the wrong-check-digit case differs from it only
     * in its last character.
     */
    private static final String VALID_ID = "110101199003071233";

    /**
     * Set by each test when it opens a page and closed in tearDown.
     */
    private TestHost host;

    @Before
    public void setUp() {
        // Services are reset before the backend starts and the user signs in, so state from an
        // earlier test does not carry over.
        TestHost.resetServices();
        TestHost.startBackend();
        TestHost.signIn(false, false);
    }

    @After
    public void tearDown() {
        host.close();
    }

    /** Opens the ebike certification page as the ebike router shows it, fills it in and submits. */
    private View submitMainland(String name, String cardId) {
        host = TestHost.open("ebike", false);
        // The mainland certification page is shown through its route name, as the ebike router
        // would show it.
        BHRouter.getInstance().showPage(host.businessContext, "mainland_auth");
        // Settling lets the page transaction finish, so the top fragment has a view to fill in.
        TestHost.settle();
        return submit(host.top().getView(), R.id.bike_input_name, name, R.id.bike_input_card_id, cardId);
    }

    /**
     * Sets both fields, clicks confirm and settles so the checks, requests and toasts finish, then
     * returns the page for assertions.
     */
    private static View submit(View page, int nameField, String name, int cardIdField, String cardId) {
        ((EditText) page.findViewById(nameField)).setText(name);
        ((EditText) page.findViewById(cardIdField)).setText(cardId);
        page.findViewById(R.id.bike_auth_confirm).performClick();
        TestHost.settle();
        return page;
    }

    @Test
    public void validIdIsCheckedByTheUserCentreAndTheDepositPartFollows() {
        View page = submitMainland("Li Lei", VALID_ID);
        // The success toast together with the visible deposit container shows that the backend
        // accepted the ID and the page moved on to its deposit part.
        assertEquals(page.getContext().getString(R.string.bh_audit_success), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, page.findViewById(R.id.bh_deposit_container).getVisibility());
    }

    @Test
    public void sesamePageShownByItsAliasHasAValidIdReviewedAndTheDepositPartFollows() {
        host = TestHost.open("ebike", false);
        // The route name "auth" resolves to SesameAuthFragment, as the next assertion checks.
        BHRouter.getInstance().showPage(host.businessContext, "auth");
        TestHost.settle();
        assertTrue(host.top() instanceof SesameAuthFragment);
        View page = submit(host.top().getView(), R.id.bike_input_name, "Li Lei", R.id.bike_input_card_id, VALID_ID);
        assertEquals(page.getContext().getString(R.string.bh_audit_success), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, page.findViewById(R.id.bh_deposit_container).getVisibility());
    }

    @Test
    public void idWithAWrongCheckDigitIsRefusedOnThePage() {
        // Only the last digit differs from VALID_ID, so the page's own check refuses it before any
        // request.
        View page = submitMainland("Li Lei", "110101199003071234");
        assertEquals(page.getContext().getString(R.string.bike_input_valid_id), ShadowToast.getTextOfLatestToast());
        // The input part stays visible after the refusal.
        assertEquals(View.VISIBLE, page.findViewById(R.id.bike_input_info).getVisibility());
    }

    @Test
    public void riderUnderSixteenIsRefused() {
        // Refused with the age message rather than the invalid-ID message.
        View page = submitMainland("Li Xiao", "110101202003071238");
        assertEquals(page.getContext().getString(R.string.bh_age_not_available), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void userCentreRefusalShowsItsMessage() {
        // A one-letter name with a valid ID passes the page's checks; the backend refuses it, and
        // its message becomes the toast word for word.
        View page = submitMainland("L", VALID_ID);
        assertEquals("The name and the ID number do not match", ShadowToast.getTextOfLatestToast());
        // The deposit part stays hidden after the backend refuses.
        assertEquals(View.GONE, page.findViewById(R.id.bh_deposit_container).getVisibility());
    }

    /** Opens the htw certification page, follows its Hong Kong link, fills the Hong Kong page in and submits. */
    private View submitHongKong(String cardId) {
        host = TestHost.open("ofo", true);
        HTWBizUtil.gotoCertPage(host.businessContext, false);
        TestHost.settle();
        // Clicking the Hong Kong container opens the Hong Kong page, which becomes the top
        // fragment.
        host.top().getView().findViewById(R.id.bike_hk_auth_container).performClick();
        TestHost.settle();
        // The button enables once both photos are uploaded; the click runs what it runs then.
        return submit(host.top().getView(), R.id.bike_hk_input_name, "Chan Tai Man", R.id.bike_hk_input_card_id, cardId);
    }

    @Test
    public void hongKongIdWithAWrongCheckDigitIsRefused() {
        // Differs from the accepted Hong Kong number only in the bracketed check digit.
        View page = submitHongKong("A123456(4)");
        assertEquals(page.getContext().getString(R.string.bike_input_valid_id), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void hongKongIdWithoutPhotosIsSubmittedAndRefusedByTheBackend() {
        // Passes the page's check but is submitted without photos, so the page shows the backend's
        // failure title.
        View page = submitHongKong("A123456(3)");
        assertEquals(page.getContext().getString(R.string.bike_auth_hk_submit_failed_title),
                ((TextView) page.findViewById(R.id.bike_submit_state_title)).getText().toString());
    }
}
