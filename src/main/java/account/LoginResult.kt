package account

/** What a social sign-in answers: app.auth.SocialLoginService's login result. */
class LoginResult
