package com.velradex.itemsbobbing;

/** Runs inside the launched client (GameClient.call): the calls another mod would make. */
public final class InClient {
    private InClient() {
    }
}
