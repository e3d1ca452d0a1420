package publication

/**
 * A singleton whose map is built once and only read afterwards.
 */
object SiteRegistry {
    /**
     * CommentAccessor reads this map in findSiteInfo and fetchCommentCount; a missing host yields
     * null from the first and a count of 0 from the second. A new entry's publicationId must match
     * the prefix the service uses, since fetchCommentCount builds container ids as publicationId +
     * "-prod-" + articleId.
     */
    val sites: Map<String, ViaFouraSiteInfo> = mapOf(
        // The edition that this machine serves (R.string.base_url), with the stand-in server.
        "localhost" to ViaFouraSiteInfo(
            publicationId = "jaltevio",
            siteId = "00000000-0000-4000-8000-000000000001",
        ),
        "www.belfastlive.co.uk" to ViaFouraSiteInfo(
            publicationId = "belfastlive",
            siteId = "00000000-0000-4000-8000-56ba2ecbf887"
        ),
        "www.birminghammail.co.uk" to ViaFouraSiteInfo(
            publicationId = "birminghammail",
            siteId = "00000000-0000-4000-8000-289a5c4e7396",
        ),
        "www.bristolpost.co.uk" to ViaFouraSiteInfo(
            publicationId = "bristolpost",
            siteId = "00000000-0000-4000-8000-10ecbaa8ad7e",
        ),
        "www.bristol.live" to ViaFouraSiteInfo(
            publicationId = "bristolpost",
            siteId = "00000000-0000-4000-8000-10ecbaa8ad7e",
        ),
        "www.cambridge-news.co.uk" to ViaFouraSiteInfo(
            publicationId = "cambridgenews",
            siteId = "00000000-0000-4000-8000-954f9be12a9c",
        ),
        "www.corkbeo.ie" to ViaFouraSiteInfo(
            publicationId = "corklive",
            siteId = "00000000-0000-4000-8000-21ba04940abe",
        ),
        "www.cornwalllive.com" to ViaFouraSiteInfo(
            publicationId = "cornwalllive",
            siteId = "00000000-0000-4000-8000-4e5e3c00eb2c",
        ),
        "www.coventrytelegraph.net" to ViaFouraSiteInfo(
            publicationId = "coventrytelegraph",
            siteId = "00000000-0000-4000-8000-cf2a2d576e54",
        ),
        "www.express.co.uk" to ViaFouraSiteInfo(
            publicationId = "express",
            siteId = "00000000-0000-4000-8000-0ed77b31aaaf",
        ),
        "www.dailystar.co.uk" to ViaFouraSiteInfo(
            publicationId = "dailystar",
            siteId = "00000000-0000-4000-8000-74e153e394bb",
        ),
        "www.derbytelegraph.co.uk" to ViaFouraSiteInfo(
            publicationId = "derbytelegraph",
            siteId = "00000000-0000-4000-8000-b4eca7c9e374",
        ),
        "www.derbyshirelive.co.uk" to ViaFouraSiteInfo(
            publicationId = "derbytelegraph",
            siteId = "00000000-0000-4000-8000-b4eca7c9e374",
        ),
        "www.devonlive.com" to ViaFouraSiteInfo(
            publicationId = "devonlive",
            siteId = "00000000-0000-4000-8000-eae513ad15d4",
        ),
        "www.dublinlive.ie" to ViaFouraSiteInfo(
            publicationId = "dublinlive",
            siteId = "00000000-0000-4000-8000-f3720a5df306",
        ),
        "www.edinburghlive.co.uk" to ViaFouraSiteInfo(
            publicationId = "edinburghlive",
            siteId = "00000000-0000-4000-8000-7594cc3ce58a",
        ),

        "www.essexlive.news" to ViaFouraSiteInfo(
            publicationId = "essexlive",
            siteId = "00000000-0000-4000-8000-b9c39f2a8585",
        ),
        "www.football.london" to ViaFouraSiteInfo(
            publicationId = "footballlondon",
            siteId = "00000000-0000-4000-8000-e023a75cf8cd",
        ),
        "www.gazettelive.co.uk" to ViaFouraSiteInfo(
            publicationId = "gazettelive",
            siteId = "00000000-0000-4000-8000-9dd5aa60dcf4",
        ),
        "www.teessidelive.co.uk" to ViaFouraSiteInfo(
            publicationId = "gazettelive",
            siteId = "00000000-0000-4000-8000-9dd5aa60dcf4",
        ),
        "www.getreading.co.uk" to ViaFouraSiteInfo(
            publicationId = "getreading",
            siteId = "00000000-0000-4000-8000-014c3665d778",
        ),
        "www.berkshire-live.co.uk" to ViaFouraSiteInfo(
            publicationId = "getreading",
            siteId = "00000000-0000-4000-8000-014c3665d778",
        ),
        "www.getsurrey.co.uk" to ViaFouraSiteInfo(
            publicationId = "getsurrey",
            siteId = "00000000-0000-4000-8000-837a801e835b",
        ),
        "www.surreylive.news" to ViaFouraSiteInfo(
            publicationId = "getsurrey",
            siteId = "00000000-0000-4000-8000-837a801e835b",
        ),
        "www.glasgowlive.co.uk" to ViaFouraSiteInfo(
            publicationId = "glasgowlive",
            siteId = "00000000-0000-4000-8000-d53ee3d50073",
        ),
        "www.gloucestershirelive.co.uk" to ViaFouraSiteInfo(
            publicationId = "gloucestershirelive",
            siteId = "00000000-0000-4000-8000-c608644907c4",
        ),
        "www.examinerlive.co.uk" to ViaFouraSiteInfo(
            publicationId = "huddersfieldexaminer",
            siteId = "00000000-0000-4000-8000-d0a628957588",
        ),
        "www.yorkshirelive.news" to ViaFouraSiteInfo(
            publicationId = "huddersfieldexaminer",
            siteId = "00000000-0000-4000-8000-d0a628957588",
        ),
        "www.yorkshire.live" to ViaFouraSiteInfo(
            publicationId = "huddersfieldexaminer",
            siteId = "00000000-0000-4000-8000-d0a628957588",
        ),
        "www.hulldailymail.co.uk" to ViaFouraSiteInfo(
            publicationId = "hulldailymail",
            siteId = "00000000-0000-4000-8000-d91d2fe21258",
        ),
        "www.hull-live.co.uk" to ViaFouraSiteInfo(
            publicationId = "hulldailymail",
            siteId = "00000000-0000-4000-8000-d91d2fe21258",
        ),
        "www.irishmirror.ie" to ViaFouraSiteInfo(
            publicationId = "irishmirror",
            siteId = "00000000-0000-4000-8000-b916e3dd9dff",
        ),
        "www.kentlive.news" to ViaFouraSiteInfo(
            publicationId = "kentlive",
            siteId = "00000000-0000-4000-8000-0d6613e2c239",
        ),
        "www.lancs.live" to ViaFouraSiteInfo(
            publicationId = "accrington",
            siteId = "00000000-0000-4000-8000-791bc79b4efd",
        ),
        "www.leeds-live.co.uk" to ViaFouraSiteInfo(
            publicationId = "leedslive",
            siteId = "00000000-0000-4000-8000-e5c81b276e78",
        ),
        "www.leicestermercury.co.uk" to ViaFouraSiteInfo(
            publicationId = "leicestermercury",
            siteId = "00000000-0000-4000-8000-e40deda4938b",
        ),
        "www.leicestershire.live" to ViaFouraSiteInfo(
            publicationId = "leicestermercury",
            siteId = "00000000-0000-4000-8000-e40deda4938b",
        ),
        "www.lincolnshirelive.co.uk" to ViaFouraSiteInfo(
            publicationId = "lincolnshirelive",
            siteId = "00000000-0000-4000-8000-6fd37ba7c0ec"
        ),
        "www.liverpoolecho.co.uk" to ViaFouraSiteInfo(
            publicationId = "liverpoolecho",
            siteId = "00000000-0000-4000-8000-b72c1a6f9789",
        ),
        "www.manchestereveningnews.co.uk" to ViaFouraSiteInfo(
            publicationId = "men",
            siteId = "00000000-0000-4000-8000-14cc93248f99",
        ),
        "www.mirror.co.uk" to ViaFouraSiteInfo(
            publicationId = "mirror",
            siteId = "00000000-0000-4000-8000-67e599051dc3",
        ),
        "www.mylondon.news" to ViaFouraSiteInfo(
            publicationId = "getwestlondon",
            siteId = "00000000-0000-4000-8000-08dd17b71b01",
        ),
        "www.getwestlondon.co.uk" to ViaFouraSiteInfo(
            publicationId = "getwestlondon",
            siteId = "00000000-0000-4000-8000-08dd17b71b01",
        ),
        "www.chroniclelive.co.uk" to ViaFouraSiteInfo(
            publicationId = "nechronicle",
            siteId = "00000000-0000-4000-8000-ecb1138a6c24",
        ),

        "www.dailypost.co.uk" to ViaFouraSiteInfo(
            publicationId = "northwales",
            siteId = "00000000-0000-4000-8000-c458cb197a97",
        ),
        "www.northwales-live.co.uk" to ViaFouraSiteInfo(
            publicationId = "northwales",
            siteId = "00000000-0000-4000-8000-c458cb197a97"
        ),
        "www.nottinghampost.com" to ViaFouraSiteInfo(
            publicationId = "nottinghampost",
            siteId = "00000000-0000-4000-8000-0cd0ec02c1a6"
        ),
        "www.nottinghamshire.live" to ViaFouraSiteInfo(
            publicationId = "nottinghampost",
            siteId = "00000000-0000-4000-8000-0cd0ec02c1a6"
        ),
        "www.ok.co.uk" to ViaFouraSiteInfo(
            publicationId = "ok",
            siteId = "00000000-0000-4000-8000-eafb9cdd39e5"
        ),
        "www.plymouthherald.co.uk" to ViaFouraSiteInfo(
            publicationId = "plymouthherald",
            siteId = "00000000-0000-4000-8000-ff6c3c62fcf5"
        ),
        "www.plymouthlive.com" to ViaFouraSiteInfo(
            publicationId = "plymouthherald",
            siteId = "00000000-0000-4000-8000-ff6c3c62fcf5"
        ),
        "www.dailyrecord.co.uk" to ViaFouraSiteInfo(
            publicationId = "dailyrecord",
            siteId = "00000000-0000-4000-8000-f5c84e28340e"
        ),
        "www.rsvplive.ie" to ViaFouraSiteInfo(
            publicationId = "rsvp",
            siteId = "00000000-0000-4000-8000-8cef58327b08"
        ),
        "www.somersetlive.co.uk" to ViaFouraSiteInfo(
            publicationId = "somersetlive",
            siteId = "00000000-0000-4000-8000-93e912a1d173"
        ),
        "www.stokesentinel.co.uk" to ViaFouraSiteInfo(
            publicationId = "stokesentinel",
            siteId = "00000000-0000-4000-8000-2e030ad480fc"
        ),
        "www.stokeontrentlive.co.uk" to ViaFouraSiteInfo(
            publicationId = "stokesentinel",
            siteId = "00000000-0000-4000-8000-2e030ad480fc"
        ),

        "www.walesonline.co.uk" to ViaFouraSiteInfo(
            publicationId = "walesonline",
            siteId = "00000000-0000-4000-8000-530063b48e37",
        ),
    )
}
