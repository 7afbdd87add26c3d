/*
 * Static Java entry points for a native library: each method turns its wrapper arguments into raw
 * native pointer values with getCPtr, forwards them to the matching HyperionJNI native method and
 * returns its result. Methods that return a native object turn a zero pointer into null and
 * otherwise wrap the pointer without taking ownership, so the Java side does not free that memory
 * when the wrapper is collected, and release goes through the HTCFree methods. The context from
 * HTCGetContext is the handle passed to the ten methods that take a context parameter.
 */
package com.bravonia.swig.hyperion;

public class Hyperion implements HyperionConstants {
  public static SWIGTYPE_p_htc_context_t HTCGetContext() {
    long cPtr = HyperionJNI.HTCGetContext();
    // The false flag leaves the context unowned by this wrapper, so HTCFreeContext must be called
    // to release it.
    return (cPtr == 0) ? null : new SWIGTYPE_p_htc_context_t(cPtr, false);
  }

  public static void HTCReset(SWIGTYPE_p_htc_context_t ctx) {
    HyperionJNI.HTCReset(SWIGTYPE_p_htc_context_t.getCPtr(ctx));
  }

  public static void HTCFreeContext(SWIGTYPE_p_htc_context_t ctx) {
    HyperionJNI.HTCFreeContext(SWIGTYPE_p_htc_context_t.getCPtr(ctx));
  }

  public static int HTCParseInput(SWIGTYPE_p_htc_context_t ctx, hdp_container_t container) {
    // The container proxy is passed along with its pointer, which keeps it reachable until the
    // native call returns; every method here that takes a container or datagram does the same.
    return HyperionJNI.HTCParseInput(SWIGTYPE_p_htc_context_t.getCPtr(ctx), hdp_container_t.getCPtr(container), container);
  }

  public static void HTCResetInputParser(SWIGTYPE_p_htc_context_t ctx) {
    HyperionJNI.HTCResetInputParser(SWIGTYPE_p_htc_context_t.getCPtr(ctx));
  }

  public static hdp_datagram_t HTCPopInbox(SWIGTYPE_p_htc_context_t ctx) {
    long cPtr = HyperionJNI.HTCPopInbox(SWIGTYPE_p_htc_context_t.getCPtr(ctx));
    // Returns null when the native side gives no datagram, so check before passing it to
    // HTCDidReadDatagram or HTCReplyToDatagram.
    return (cPtr == 0) ? null : new hdp_datagram_t(cPtr, false);
  }

  public static void HTCDidReadDatagram(hdp_datagram_t datagram, int nread) {
    HyperionJNI.HTCDidReadDatagram(hdp_datagram_t.getCPtr(datagram), datagram, nread);
  }

  public static hdp_container_t HTCPopOutbox(SWIGTYPE_p_htc_context_t ctx, double nt) {
    long cPtr = HyperionJNI.HTCPopOutbox(SWIGTYPE_p_htc_context_t.getCPtr(ctx), nt);
    // The time value nt is forwarded unchanged, and a zero result becomes null.
    return (cPtr == 0) ? null : new hdp_container_t(cPtr, false);
  }

  public static void HTCDidSendData(hdp_container_t container, double nt) {
    HyperionJNI.HTCDidSendData(hdp_container_t.getCPtr(container), container, nt);
  }

  /**
   * Unlike the inbox and outbox methods, it takes no context handle, only the time value.
   */
  public static float HTCGetSecondsTillNextSend(double nt) {
    return HyperionJNI.HTCGetSecondsTillNextSend(nt);
  }

  public static void HTCReplyToDatagram(SWIGTYPE_p_htc_context_t cxt, hdp_datagram_t datagram, SWIGTYPE_p_void response, int responseSize) {
    HyperionJNI.HTCReplyToDatagram(SWIGTYPE_p_htc_context_t.getCPtr(cxt), hdp_datagram_t.getCPtr(datagram), datagram, SWIGTYPE_p_void.getCPtr(response), responseSize);
  }

  public static void HTCSendNewDatagram(SWIGTYPE_p_htc_context_t cxt, int type, SWIGTYPE_p_void content, int contentSize) {
    HyperionJNI.HTCSendNewDatagram(SWIGTYPE_p_htc_context_t.getCPtr(cxt), type, SWIGTYPE_p_void.getCPtr(content), contentSize);
  }

  public static int HTCInboxSize(SWIGTYPE_p_htc_context_t cxt) {
    return HyperionJNI.HTCInboxSize(SWIGTYPE_p_htc_context_t.getCPtr(cxt));
  }

  public static int HTCOutboxSize(SWIGTYPE_p_htc_context_t cxt) {
    return HyperionJNI.HTCOutboxSize(SWIGTYPE_p_htc_context_t.getCPtr(cxt));
  }

  /**
   * Takes no context handle, unlike HTCInboxSize and HTCOutboxSize.
   */
  public static int HTCAwaitingAckSize() {
    return HyperionJNI.HTCAwaitingAckSize();
  }

  public static void HTCFreeContainerData(hdp_container_t container) {
    HyperionJNI.HTCFreeContainerData(hdp_container_t.getCPtr(container), container);
  }

  public static void HTCFreeDatagramData(hdp_datagram_t datagram) {
    HyperionJNI.HTCFreeDatagramData(hdp_datagram_t.getCPtr(datagram), datagram);
  }

  public static void HTCFreeContainer(hdp_container_t container) {
    HyperionJNI.HTCFreeContainer(hdp_container_t.getCPtr(container), container);
  }

  public static void HTCFreeDatagram(hdp_datagram_t datagram) {
    HyperionJNI.HTCFreeDatagram(hdp_datagram_t.getCPtr(datagram), datagram);
  }

  public static String HTCTypeToString(int type) {
    return HyperionJNI.HTCTypeToString(type);
  }

}
