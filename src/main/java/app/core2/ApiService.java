package app.core2;

import ah.f_2;
import ah.i_2;
import ah.l_2;
import ah.o_2;
import ah.q;
import ah.s_2;

import dg.w_2;

import java.util.Map;

import rd.p_2;

/**
 * Methods taking authToken send it in the x-authorization header. signUp, signIn, signUpStep2,
 * forgotPassword and getCurrentPrice send no token.
 */
public interface ApiService {

@o_2("users/signup")
    yg.b_2<p_2> signUp(@ah.a_2 Map<String, String> body);

	@o_2("users/signin")
    yg.b_2<p_2> signIn(@ah.a_2 Map<String, String> body);

	@o_2("users/signup2")
    yg.b_2<p_2> signUpStep2(@ah.a_2 Map<String, String> body);

	@o_2("users/changepassword")
    yg.b_2<p_2> changePassword(@i_2("x-authorization") String authToken,
                                     @ah.a_2 Map<String, String> body);

	@o_2("users/forgotpassword")
    yg.b_2<p_2> forgotPassword(@ah.a_2 Map<String, String> body);

	@f_2("users/privacypolicy")
    yg.b_2<p_2> getPrivacyPolicy(@i_2("x-authorization") String authToken);

	@f_2("users/howitwork")
    yg.b_2<p_2> getHowItWorks(@i_2("x-authorization") String authToken);

	@f_2("currentprice.json")
    yg.b_2<p_2> getCurrentPrice();

	@f_2("users/miningpoint")
    yg.b_2<p_2> getMiningPoint(@i_2("x-authorization") String authToken);

	@f_2("users/miningtimer")
    yg.b_2<p_2> getMiningTimer(@i_2("x-authorization") String authToken);

	@f_2("users/rewardedminingtimer")
    yg.b_2<p_2> getRewardedMiningTimer(@i_2("x-authorization") String authToken);

	@f_2("users/ranking")
    yg.b_2<p_2> getRanking(@i_2("x-authorization") String authToken);

	@f_2("users/emailverification")
    yg.b_2<p_2> sendEmailVerification(@i_2("x-authorization") String authToken);

	/**
	 * code fills the {code} segment of the path.
	 */
	@f_2("users/checkemailverification/{code}")
    yg.b_2<p_2> checkEmailVerification(@i_2("x-authorization") String authToken, @s_2("code") String code);

	@f_2("users/faq")
    yg.b_2<p_2> getFaq(@i_2("x-authorization") String authToken);

	@f_2("users/aboutus")
    yg.b_2<p_2> getAboutUs(@i_2("x-authorization") String authToken);

	@f_2("users/history")
    yg.b_2<p_2> getHistory(@i_2("x-authorization") String authToken);

	@o_2("feedback")
    yg.b_2<p_2> sendFeedback(@i_2("x-authorization") String authToken,
                                   @ah.a_2 Map<String, String> body);

/**
 * This path is the bare users/ prefix with its trailing slash, unlike the other users/ endpoints.
 */
@l_2 @ah.p_2("users/")
    yg.b_2<p_2> updateProfile(
            @i_2("x-authorization") String authToken,
            @q w_2.b_2 profileImage);
}
