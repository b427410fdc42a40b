/*
 * Bridges the platform Topics API's callback-based getTopics into a suspend call and maps the
 * result into the app's own TopicsResponse model. fetchTopics asks buildRequest for the platform
 * request, suspends until the callback built from the continuation resumes it, then copies each
 * topic's id, taxonomy version and model version into a TopicEntry. Subclasses may override either
 * open method.
 */
package unnamed

import android.adservices.topics.GetTopicsRequest
import android.adservices.topics.GetTopicsResponse
import android.adservices.topics.TopicsManager
import kotlinx.coroutines.suspendCancellableCoroutine

@Suppress("unused", "MemberVisibilityCanBePrivate")
abstract class AdsTopicsProvider(val topicsManager: TopicsManager) : Android() {

    open suspend fun fetchTopics(params: GetTopicsRequest2): TopicsResponse {

        val request = buildRequest(params)

        // call the asynchronous method as suspendCancellableCoroutine
        val result = suspendCancellableCoroutine<GetTopicsResponse> { continuation ->
            topicsManager.getTopics(
                // request param
                request,
                // executor param
                TaskExecutor(1),
                // callback
                ContinuationOutcomeReceiver(continuation)
            )
        }

        // convert the Android response object to the app's own model
        // and return it

        val response = result

        // Entries keep the order of the platform response, and an empty topic list yields an empty
        // TopicsResponse.
        val topics = ArrayList<TopicEntry>()
        response.topics.forEach {
            val taxonomyVersion = it.taxonomyVersion
            val modelVersion = it.modelVersion
            val topicId = it.topicId
            topics.add(TopicEntry(topicId, taxonomyVersion, modelVersion))
        }

        return TopicsResponse(topics)

    }

    open fun buildRequest(params: GetTopicsRequest2): GetTopicsRequest {

        return TopicsApiHelper.newRequestBuilder().setAdsSdkName("com.google.android.gms.ads").build()

    }

}
