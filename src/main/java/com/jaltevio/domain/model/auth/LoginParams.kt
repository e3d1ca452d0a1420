package com.jaltevio.domain.model.auth

/** What a social sign-in is asked with: app.auth.SocialLoginService's login parameters. */
class LoginParams
