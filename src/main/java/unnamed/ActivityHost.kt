package unnamed

/** An activity whose list helper LambdaSwitch kind 6 asks to refresh. */
interface ActivityHost {
    val helper: ItemsListener
}
