package unnamed

/**
 * The consent SDK's protobuf message-info factory over several factories: a message type goes to
 * the first factory that supports it.
 */
class CompositeMessageInfoFactory(private val factories: Array<MessageInfoFactory>) : MessageInfoFactory {
    override fun isSupported(messageType: Class<*>): Boolean = factories.any { it.isSupported(messageType) }

    override fun messageInfoFor(messageType: Class<*>): RawMessageInfo? {
        for (factory in factories) {
            if (factory.isSupported(messageType)) {
                return factory.messageInfoFor(messageType)
            }
        }
        throw UnsupportedOperationException("No factory is available for message type: " + messageType.name)
    }
}
