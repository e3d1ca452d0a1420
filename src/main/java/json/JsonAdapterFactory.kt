package json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

/** Moshi adapters for the app's Kotlin model classes. */
class JsonAdapterFactory : JsonAdapter.Factory by KotlinJsonAdapterFactory()
