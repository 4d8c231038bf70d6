package com.fentavio.storyly.analytics

/**
 * The events the library logs to its impression endpoint.
 */
internal enum class AnalyticsEvent {
    StoryGroupImpression,
    StoryGroupOpened,
    ApiLoadFailed,
    CDNLoadFailed,
    ParseFailed,
    LinkShared,
    IVodSeeked,
    RatingAnswered,
    PollAnswered,
    EmojiReacted,
    InteractiveImpression,
    QuizAnswered,
    SurveyAnswered
}
