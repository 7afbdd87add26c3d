/*
 * Declares the native entry points of the hyperionjni library and loads that library when the
 * class is first initialized. Native structs are handled only as long addresses: each new_ call
 * allocates a struct and returns its address, each delete_ call takes that address back, and each
 * field accessor takes a struct's address plus its Java proxy object and reads or writes one
 * field. Most HTC calls take as their first argument the long that HTCGetContext returns, and use
 * it for the pop, size, parse, send and free calls on datagrams and containers. Protocol constants
 * are fetched through native getters rather than stored in Java fields.
 */
package com.bravonia.swig.hyperion;

/**
 * Every member is a static native method apart from the static initializer, so the class keeps no
 * Java state of its own. Native addresses cross the boundary as Java long, which is 64 bits wide
 * and can hold a pointer on 32-bit or 64-bit platforms.
 */
public class HyperionJNI {
  /**
   * Returns the context's native address as a long, where 0 would be a null pointer. This value is
   * the first argument of most HTC calls below, so the caller keeps it until it is handed to
   * HTCFreeContext.
   */
  public final static native long HTCGetContext();
  /**
   * Takes the same long that HTCGetContext returned. Java passes longs by value, so nothing here
   * zeroes a caller's copy, and a variable kept after this call still holds the old address.
   */
  public final static native void HTCFreeContext(long jarg1);
  /**
   * Takes a bare int and no context handle, so nothing in its signature ties the returned String
   * to a particular context.
   */
  public final static native String HTCTypeToString(int jarg1);
  /**
   * Allocates a native header struct and returns its address. The garbage collector never frees
   * native memory that is reached only through a long, so each address from a new_ call has to be
   * handed to the matching delete_ call.
   */
  public final static native long new_hdp_datagram_header_t();
  public final static native void delete_hdp_datagram_header_t(long jarg1);
  /**
   * Field setters take the struct's address as jarg1 and the Java proxy object that wraps it as
   * jarg1_. JNI keeps object arguments reachable until the native method returns, so the proxy
   * cannot be reclaimed while native code is still using its address.
   */
  public final static native void hdp_datagram_header_t_type_set(long jarg1, hdp_datagram_header_t jarg1_, short jarg2);
  public final static native short hdp_datagram_header_t_type_get(long jarg1, hdp_datagram_header_t jarg1_);
  public final static native void hdp_datagram_header_t_seq_no_set(long jarg1, hdp_datagram_header_t jarg1_, short jarg2);
  public final static native short hdp_datagram_header_t_seq_no_get(long jarg1, hdp_datagram_header_t jarg1_);
  /**
   * Length travels as an int while type and seq_no travel as short. Those widths are fixed by
   * these signatures, and nothing in this class checks that a value fits the native field before
   * it is passed on.
   */
  public final static native void hdp_datagram_header_t_length_set(long jarg1, hdp_datagram_header_t jarg1_, int jarg2);
  public final static native int hdp_datagram_header_t_length_get(long jarg1, hdp_datagram_header_t jarg1_);
  public final static native long new_hdp_datagram_t();
  public final static native void delete_hdp_datagram_t(long jarg1);
  /**
   * A struct-valued field is set from the address and proxy of the struct being stored, given here
   * as jarg2 and jarg2_. The caller therefore needs a live native header struct to pass, not
   * separate field values.
   */
  public final static native void hdp_datagram_t_header_set(long jarg1, hdp_datagram_t jarg1_, long jarg2, hdp_datagram_header_t jarg2_);
  /**
   * Returns a bare long address with no proxy object. The caller has to wrap it before using the
   * field accessors, and a 0 result is a null pointer.
   */
  public final static native long hdp_datagram_t_header_get(long jarg1, hdp_datagram_t jarg1_);
  /**
   * The data field is set and read as a raw long with no proxy argument. Nothing in this call
   * keeps any Java owner of that memory reachable.
   */
  public final static native void hdp_datagram_t_data_set(long jarg1, hdp_datagram_t jarg1_, long jarg2);
  public final static native long hdp_datagram_t_data_get(long jarg1, hdp_datagram_t jarg1_);
  public final static native long new_hdp_container_t();
  public final static native void delete_hdp_container_t(long jarg1);
  /**
   * Container len and data have separate setters, and this class never derives one from the other,
   * so a caller that changes one field sets the other as well.
   */
  public final static native void hdp_container_t_len_set(long jarg1, hdp_container_t jarg1_, int jarg2);
  public final static native int hdp_container_t_len_get(long jarg1, hdp_container_t jarg1_);
  public final static native void hdp_container_t_data_set(long jarg1, hdp_container_t jarg1_, long jarg2);
  public final static native long hdp_container_t_data_get(long jarg1, hdp_container_t jarg1_);
  /**
   * Takes the context and a double and returns a long address rather than a proxy. A 0 result is a
   * null pointer, and wrapping it would pass address 0 to the field accessors.
   */
  public final static native long HTCPopOutbox(long jarg1, double jarg2);
  /**
   * These free calls take the context and the proxy object alone, without a separate long address,
   * so they need a proxy rather than a raw pointer. The Datagram and DatagramData pair, like the
   * Container and ContainerData pair, are separate calls on the same proxy type.
   */
  public final static native void HTCFreeDatagram(long jarg1, hdp_datagram_t jarg2);
  public final static native void HTCFreeDatagramData(long jarg1, hdp_datagram_t jarg2);
  public final static native void HTCFreeContainer(long jarg1, hdp_container_t jarg2);
  public final static native void HTCFreeContainerData(long jarg1, hdp_container_t jarg2);
  public final static native void HTCResetInputParser(long jarg1);
  /**
   * Unlike the free calls, the container travels here as the jarg2 address together with the jarg3
   * proxy, so both arguments must describe the same native struct. The result is a plain int.
   */
  public final static native int HTCParseInput(long jarg1, long jarg2, hdp_container_t jarg3);
  public final static native int HTCOutboxSize(long jarg1);
  public final static native void HTCReset(long jarg1);
  /**
   * The first long is paired with jarg1_, a datagram proxy, so by the naming used throughout it is
   * the datagram's address and no context is passed. HTCDidSendData below has the same shape with
   * a container and a double.
   */
  public final static native void HTCDidReadDatagram(long jarg1, hdp_datagram_t jarg1_, int jarg2);
  public final static native void HTCDidSendData(long jarg1, hdp_container_t jarg1_, double jarg2);
  /**
   * HTCPopInbox takes only the context, while HTCPopOutbox also takes a double. Both return a long
   * address rather than a proxy, so the same check for 0 applies before wrapping.
   */
  public final static native long HTCPopInbox(long jarg1);
  public final static native int HTCInboxSize(long jarg1);
  /**
   * Takes the context, an int, a raw long address and another int. The address is passed without a
   * proxy, so the Java side does nothing to keep the memory it points at alive during the call.
   */
  public final static native void HTCSendNewDatagram(long jarg1, int jarg2, long jarg3, int jarg4);
  /**
   * The datagram being answered arrives as the jarg2 address with the jarg2_ proxy. It is followed
   * by the same long-plus-int pair that HTCSendNewDatagram takes.
   */
  public final static native void HTCReplyToDatagram(long jarg1, long jarg2, hdp_datagram_t jarg2_, long jarg3, int jarg4);
  /**
   * This call and HTCAwaitingAckSize take no context handle, unlike the other HTC calls, so
   * nothing in their signatures links the result to one context.
   */
  public final static native float HTCGetSecondsTillNextSend(double jarg1);
  public final static native int HTCAwaitingAckSize();
  /**
   * Each constant is read through its own native getter instead of a static final field. It is
   * therefore not a compile-time constant: it cannot serve as a switch case label, and each read
   * costs a JNI call.
   */
  public final static native int HDP_GENERIC_NOTIFICATION_S_get();
  public final static native int HDP_DEVICE_INFO_P_get();
  public final static native int HDP_CLUB_P_get();
  public final static native int HDP_CURRENT_TIME_get();
  public final static native int HDP_SLEEP_P_get();
  public final static native int HDP_PANIC_P_get();
  public final static native int HDP_LOGS_P_get();
  public final static native int HDP_LOGS_S_get();
  public final static native int HDP_ACK_get();
  public final static native int HDP_NACK_get();
  public final static native int HDP_ENUM_COLLECTIONS_P_get();
  public final static native int HDP_STREAM_COLLECTION_S_get();
  public final static native int HDP_NEW_COLLECTION_S_get();
  public final static native int HDP_ACCEL_get();
  public final static native int HDP_GYRO_get();
  public final static native int HDP_MAG_get();
  public final static native int HDP_NEW_GTAP_get();
  public final static native int HDP_STATIONARY_ACCEL_VALUES_P_get();
  public final static native int HDP_OFF_CLUB_get();
  public final static native int HDP_STATIONARY_ACCEL_VALUES_READY_get();
  public final static native int HDP_TRICKLE_CHARGE_get();
  public final static native int HDP_BATTERY_S_get();
  public final static native int HDP_SET_VALUE_P_get();
  public final static native int HDP_GET_COLLECTION_P_get();
  public final static native int HDP_DONT_SLEEP_P_get();
  public final static native int HDP_DONT_SLEEP_STREAM_UPDATE_S_get();
  public final static native int HDP_PS_STORE_get();
  public final static native int HDP_PS_RETRIEVE_get();
  public final static native int HDP_SELF_TEST_P_get();
  public final static native int HDP_PS_KEY_ACCESS_P_get();
  public final static native int HDP_SET_CALIBRATION_P_get();
  public final static native int HDP_GET_CALIBRATION_P_get();
  public final static native int HDP_COLLECTION_SECTION_S_get();
  public final static native int HDP_DELETE_COLLECTIONS_P_get();
  public final static native int HDP_PS_FULL_RETRIEVE_get();
  /**
   * The notification struct has a single ID field, following the same allocate, access and delete
   * pattern as the datagram structs.
   */
  public final static native long new_hdp_generic_notification_t();
  public final static native void delete_hdp_generic_notification_t(long jarg1);
  public final static native void hdp_generic_notification_t_ID_set(long jarg1, hdp_generic_notification_t jarg1_, short jarg2);
  public final static native short hdp_generic_notification_t_ID_get(long jarg1, hdp_generic_notification_t jarg1_);
  public final static native long new_hdp_enum_collections_t();
  public final static native void delete_hdp_enum_collections_t(long jarg1);
  public final static native void hdp_enum_collections_t_numCollections_set(long jarg1, hdp_enum_collections_t jarg1_, short jarg2);
  public final static native short hdp_enum_collections_t_numCollections_get(long jarg1, hdp_enum_collections_t jarg1_);
  /**
   * collectionStart is a struct-valued field. It is set from an address plus an hdp_collection_t
   * proxy and read back as a bare address, the same shape as the datagram header.
   */
  public final static native void hdp_enum_collections_t_collectionStart_set(long jarg1, hdp_enum_collections_t jarg1_, long jarg2, hdp_collection_t jarg2_);
  public final static native long hdp_enum_collections_t_collectionStart_get(long jarg1, hdp_enum_collections_t jarg1_);
  public final static native long new_hdp_collection_t();
  public final static native void delete_hdp_collection_t(long jarg1);
  public final static native void hdp_collection_t_type_set(long jarg1, hdp_collection_t jarg1_, short jarg2);
  public final static native short hdp_collection_t_type_get(long jarg1, hdp_collection_t jarg1_);
  public final static native void hdp_collection_t_position_set(long jarg1, hdp_collection_t jarg1_, short jarg2);
  public final static native short hdp_collection_t_position_get(long jarg1, hdp_collection_t jarg1_);
  public final static native long new_hdp_data_single_mode_byte_t();
  public final static native void delete_hdp_data_single_mode_byte_t(long jarg1);
  public final static native void hdp_data_single_mode_byte_t_mode_set(long jarg1, hdp_data_single_mode_byte_t jarg1_, short jarg2);
  public final static native short hdp_data_single_mode_byte_t_mode_get(long jarg1, hdp_data_single_mode_byte_t jarg1_);
  public final static native long new_hdp_stationary_sensor_triplets_t();
  public final static native void delete_hdp_stationary_sensor_triplets_t(long jarg1);
  public final static native void hdp_stationary_sensor_triplets_t_tripletCount_set(long jarg1, hdp_stationary_sensor_triplets_t jarg1_, short jarg2);
  public final static native short hdp_stationary_sensor_triplets_t_tripletCount_get(long jarg1, hdp_stationary_sensor_triplets_t jarg1_);
  /**
   * Array fields cross the boundary as whole Java arrays. The triplet count sits in its own
   * tripletCount field, and nothing here keeps it equal to the array's length.
   */
  public final static native void hdp_stationary_sensor_triplets_t_triplets_set(long jarg1, hdp_stationary_sensor_triplets_t jarg1_, int[] jarg2);
  public final static native int[] hdp_stationary_sensor_triplets_t_triplets_get(long jarg1, hdp_stationary_sensor_triplets_t jarg1_);
  public final static native long new_hdp_logs_t();
  public final static native void delete_hdp_logs_t(long jarg1);
  public final static native void hdp_logs_t_totalSwingCount_set(long jarg1, hdp_logs_t jarg1_, long jarg2);
  public final static native long hdp_logs_t_totalSwingCount_get(long jarg1, hdp_logs_t jarg1_);
  public final static native void hdp_logs_t_totalConnectionCount_set(long jarg1, hdp_logs_t jarg1_, int jarg2);
  public final static native int hdp_logs_t_totalConnectionCount_get(long jarg1, hdp_logs_t jarg1_);
  public final static native void hdp_logs_t_numErrors_set(long jarg1, hdp_logs_t jarg1_, int jarg2);
  public final static native int hdp_logs_t_numErrors_get(long jarg1, hdp_logs_t jarg1_);
  /**
   * errors and kalimbaCalledErrors are int arrays, with separate numErrors and
   * numKalimbaCalledErrors fields beside them. This class never sets a count from an array length,
   * so callers set both themselves.
   */
  public final static native void hdp_logs_t_errors_set(long jarg1, hdp_logs_t jarg1_, int[] jarg2);
  public final static native int[] hdp_logs_t_errors_get(long jarg1, hdp_logs_t jarg1_);
  public final static native void hdp_logs_t_numKalimbaCalledErrors_set(long jarg1, hdp_logs_t jarg1_, int jarg2);
  public final static native int hdp_logs_t_numKalimbaCalledErrors_get(long jarg1, hdp_logs_t jarg1_);
  public final static native void hdp_logs_t_kalimbaCalledErrors_set(long jarg1, hdp_logs_t jarg1_, int[] jarg2);
  public final static native int[] hdp_logs_t_kalimbaCalledErrors_get(long jarg1, hdp_logs_t jarg1_);
  /**
   * rejectedSwingCodes crosses as a short[], and unlike the error arrays it has no count field
   * beside it in these signatures.
   */
  public final static native void hdp_logs_t_rejectedSwingCodes_set(long jarg1, hdp_logs_t jarg1_, short[] jarg2);
  public final static native short[] hdp_logs_t_rejectedSwingCodes_get(long jarg1, hdp_logs_t jarg1_);
  /**
   * Another constant that is known only at run time, after the library has loaded.
   */
  public final static native int kHyperionStationaryValueCount_get();
  public final static native long new_hdp_set_value_t();
  public final static native void delete_hdp_set_value_t(long jarg1);
  public final static native void hdp_set_value_t_key_set(long jarg1, hdp_set_value_t jarg1_, int jarg2);
  public final static native int hdp_set_value_t_key_get(long jarg1, hdp_set_value_t jarg1_);
  /**
   * key is an int and value a long, and this class applies no range check to either before the
   * value reaches the native field.
   */
  public final static native void hdp_set_value_t_value_set(long jarg1, hdp_set_value_t jarg1_, long jarg2);
  public final static native long hdp_set_value_t_value_get(long jarg1, hdp_set_value_t jarg1_);
  public final static native long new_hdp_get_collection_t();
  public final static native void delete_hdp_get_collection_t(long jarg1);
  /**
   * location, numCollections and type cross as short, while dataLen crosses as an int.
   */
  public final static native void hdp_get_collection_t_location_set(long jarg1, hdp_get_collection_t jarg1_, short jarg2);
  public final static native short hdp_get_collection_t_location_get(long jarg1, hdp_get_collection_t jarg1_);
  public final static native void hdp_get_collection_t_numCollections_set(long jarg1, hdp_get_collection_t jarg1_, short jarg2);
  public final static native short hdp_get_collection_t_numCollections_get(long jarg1, hdp_get_collection_t jarg1_);
  public final static native void hdp_get_collection_t_type_set(long jarg1, hdp_get_collection_t jarg1_, short jarg2);
  public final static native short hdp_get_collection_t_type_get(long jarg1, hdp_get_collection_t jarg1_);
  public final static native void hdp_get_collection_t_dataLen_set(long jarg1, hdp_get_collection_t jarg1_, int jarg2);
  public final static native int hdp_get_collection_t_dataLen_get(long jarg1, hdp_get_collection_t jarg1_);
  public final static native long new_hdp_collection_range_t();
  public final static native void delete_hdp_collection_range_t(long jarg1);
  public final static native void hdp_collection_range_t_location_set(long jarg1, hdp_collection_range_t jarg1_, short jarg2);
  public final static native short hdp_collection_range_t_location_get(long jarg1, hdp_collection_range_t jarg1_);
  public final static native void hdp_collection_range_t_length_set(long jarg1, hdp_collection_range_t jarg1_, short jarg2);
  public final static native short hdp_collection_range_t_length_get(long jarg1, hdp_collection_range_t jarg1_);
  public final static native long new_hdp_new_collection_t();
  public final static native void delete_hdp_new_collection_t(long jarg1);
  public final static native void hdp_new_collection_t_numCollections_set(long jarg1, hdp_new_collection_t jarg1_, short jarg2);
  public final static native short hdp_new_collection_t_numCollections_get(long jarg1, hdp_new_collection_t jarg1_);
  public final static native long new_hdp_current_time_t();
  public final static native void delete_hdp_current_time_t(long jarg1);
  /**
   * The time field crosses as a Java long, so its full value reaches native code unchanged, and
   * only the native field width limits what is stored.
   */
  public final static native void hdp_current_time_t_time_set(long jarg1, hdp_current_time_t jarg1_, long jarg2);
  public final static native long hdp_current_time_t_time_get(long jarg1, hdp_current_time_t jarg1_);
  public final static native long new_hdp_self_test_t();
  public final static native void delete_hdp_self_test_t(long jarg1);
  /**
   * Self-test fields mix short for the version and IDs with int for the three accel test axes.
   */
  public final static native void hdp_self_test_t_testVersion_set(long jarg1, hdp_self_test_t jarg1_, short jarg2);
  public final static native short hdp_self_test_t_testVersion_get(long jarg1, hdp_self_test_t jarg1_);
  public final static native void hdp_self_test_t_accelTestX_set(long jarg1, hdp_self_test_t jarg1_, int jarg2);
  public final static native int hdp_self_test_t_accelTestX_get(long jarg1, hdp_self_test_t jarg1_);
  public final static native void hdp_self_test_t_accelTestY_set(long jarg1, hdp_self_test_t jarg1_, int jarg2);
  public final static native int hdp_self_test_t_accelTestY_get(long jarg1, hdp_self_test_t jarg1_);
  public final static native void hdp_self_test_t_accelTestZ_set(long jarg1, hdp_self_test_t jarg1_, int jarg2);
  public final static native int hdp_self_test_t_accelTestZ_get(long jarg1, hdp_self_test_t jarg1_);
  public final static native void hdp_self_test_t_gyroID_set(long jarg1, hdp_self_test_t jarg1_, short jarg2);
  public final static native short hdp_self_test_t_gyroID_get(long jarg1, hdp_self_test_t jarg1_);
  public final static native void hdp_self_test_t_flashID_set(long jarg1, hdp_self_test_t jarg1_, short jarg2);
  public final static native short hdp_self_test_t_flashID_get(long jarg1, hdp_self_test_t jarg1_);
  public final static native long new_hdp_ps_key_access_t();
  public final static native void delete_hdp_ps_key_access_t(long jarg1);
  public final static native void hdp_ps_key_access_t_psKey_set(long jarg1, hdp_ps_key_access_t jarg1_, short jarg2);
  public final static native short hdp_ps_key_access_t_psKey_get(long jarg1, hdp_ps_key_access_t jarg1_);
  public final static native void hdp_ps_key_access_t_accessMode_set(long jarg1, hdp_ps_key_access_t jarg1_, short jarg2);
  public final static native short hdp_ps_key_access_t_accessMode_get(long jarg1, hdp_ps_key_access_t jarg1_);
  public final static native void hdp_ps_key_access_t_reserved_set(long jarg1, hdp_ps_key_access_t jarg1_, short jarg2);
  public final static native short hdp_ps_key_access_t_reserved_get(long jarg1, hdp_ps_key_access_t jarg1_);
  public final static native void hdp_ps_key_access_t_payloadSize_set(long jarg1, hdp_ps_key_access_t jarg1_, short jarg2);
  public final static native short hdp_ps_key_access_t_payloadSize_get(long jarg1, hdp_ps_key_access_t jarg1_);
  /**
   * payload is a byte[] whose size is kept apart in payloadSize. Java byte is signed, so payload
   * bytes above 127 read back as negative numbers unless masked with 0xFF.
   */
  public final static native void hdp_ps_key_access_t_payload_set(long jarg1, hdp_ps_key_access_t jarg1_, byte[] jarg2);
  public final static native byte[] hdp_ps_key_access_t_payload_get(long jarg1, hdp_ps_key_access_t jarg1_);
  public final static native long new_hdp_club_t();
  public final static native void delete_hdp_club_t(long jarg1);
  public final static native void hdp_club_t_ID_set(long jarg1, hdp_club_t jarg1_, int jarg2);
  public final static native int hdp_club_t_ID_get(long jarg1, hdp_club_t jarg1_);
  public final static native void hdp_club_t_length_set(long jarg1, hdp_club_t jarg1_, long jarg2);
  public final static native long hdp_club_t_length_get(long jarg1, hdp_club_t jarg1_);
  /**
   * mClipToHead is set and read as a whole long[] array, next to the scalar ID and length fields.
   */
  public final static native void hdp_club_t_mClipToHead_set(long jarg1, hdp_club_t jarg1_, long[] jarg2);
  public final static native long[] hdp_club_t_mClipToHead_get(long jarg1, hdp_club_t jarg1_);
  public final static native long new_hdp_device_info_t();
  public final static native void delete_hdp_device_info_t(long jarg1);
  public final static native void hdp_device_info_t_versionMajor_set(long jarg1, hdp_device_info_t jarg1_, short jarg2);
  public final static native short hdp_device_info_t_versionMajor_get(long jarg1, hdp_device_info_t jarg1_);
  public final static native void hdp_device_info_t_versionMinor_set(long jarg1, hdp_device_info_t jarg1_, short jarg2);
  public final static native short hdp_device_info_t_versionMinor_get(long jarg1, hdp_device_info_t jarg1_);
  /**
   * String fields take and return java.lang.String without any length argument, so any size limit
   * on the native side is not visible from these signatures.
   */
  public final static native void hdp_device_info_t_name_set(long jarg1, hdp_device_info_t jarg1_, String jarg2);
  public final static native String hdp_device_info_t_name_get(long jarg1, hdp_device_info_t jarg1_);
  /**
   * battery and enumCollections are nested structs. Their setters take an address-plus-proxy pair
   * and their getters return a bare address, like the other struct-valued fields.
   */
  public final static native void hdp_device_info_t_battery_set(long jarg1, hdp_device_info_t jarg1_, long jarg2, hdp_battery_t jarg2_);
  public final static native long hdp_device_info_t_battery_get(long jarg1, hdp_device_info_t jarg1_);
  public final static native void hdp_device_info_t_enumCollections_set(long jarg1, hdp_device_info_t jarg1_, long jarg2, hdp_enum_collections_t jarg2_);
  public final static native long hdp_device_info_t_enumCollections_get(long jarg1, hdp_device_info_t jarg1_);
  public final static native void hdp_device_info_t_registrationInfo_set(long jarg1, hdp_device_info_t jarg1_, String jarg2);
  public final static native String hdp_device_info_t_registrationInfo_get(long jarg1, hdp_device_info_t jarg1_);
  public final static native void hdp_device_info_t_deviceID_set(long jarg1, hdp_device_info_t jarg1_, short[] jarg2);
  public final static native short[] hdp_device_info_t_deviceID_get(long jarg1, hdp_device_info_t jarg1_);
  public final static native long new_hdp_dont_sleep_t();
  public final static native void delete_hdp_dont_sleep_t(long jarg1);
  /**
   * The three dont_sleep fields all cross as short; the stream-update struct below uses int for
   * its X, Y and Z data and its time, and short for its type.
   */
  public final static native void hdp_dont_sleep_t_noSleepSeconds_set(long jarg1, hdp_dont_sleep_t jarg1_, short jarg2);
  public final static native short hdp_dont_sleep_t_noSleepSeconds_get(long jarg1, hdp_dont_sleep_t jarg1_);
  public final static native void hdp_dont_sleep_t_streamAccel_set(long jarg1, hdp_dont_sleep_t jarg1_, short jarg2);
  public final static native short hdp_dont_sleep_t_streamAccel_get(long jarg1, hdp_dont_sleep_t jarg1_);
  public final static native void hdp_dont_sleep_t_streamGyro_set(long jarg1, hdp_dont_sleep_t jarg1_, short jarg2);
  public final static native short hdp_dont_sleep_t_streamGyro_get(long jarg1, hdp_dont_sleep_t jarg1_);
  public final static native long new_hdp_dont_sleep_stream_update_t();
  public final static native void delete_hdp_dont_sleep_stream_update_t(long jarg1);
  public final static native void hdp_dont_sleep_stream_update_t_sensorDataX_set(long jarg1, hdp_dont_sleep_stream_update_t jarg1_, int jarg2);
  public final static native int hdp_dont_sleep_stream_update_t_sensorDataX_get(long jarg1, hdp_dont_sleep_stream_update_t jarg1_);
  public final static native void hdp_dont_sleep_stream_update_t_sensorDataY_set(long jarg1, hdp_dont_sleep_stream_update_t jarg1_, int jarg2);
  public final static native int hdp_dont_sleep_stream_update_t_sensorDataY_get(long jarg1, hdp_dont_sleep_stream_update_t jarg1_);
  public final static native void hdp_dont_sleep_stream_update_t_sensorDataZ_set(long jarg1, hdp_dont_sleep_stream_update_t jarg1_, int jarg2);
  public final static native int hdp_dont_sleep_stream_update_t_sensorDataZ_get(long jarg1, hdp_dont_sleep_stream_update_t jarg1_);
  public final static native void hdp_dont_sleep_stream_update_t_sensorTime_set(long jarg1, hdp_dont_sleep_stream_update_t jarg1_, int jarg2);
  public final static native int hdp_dont_sleep_stream_update_t_sensorTime_get(long jarg1, hdp_dont_sleep_stream_update_t jarg1_);
  public final static native void hdp_dont_sleep_stream_update_t_sensorType_set(long jarg1, hdp_dont_sleep_stream_update_t jarg1_, short jarg2);
  public final static native short hdp_dont_sleep_stream_update_t_sensorType_get(long jarg1, hdp_dont_sleep_stream_update_t jarg1_);
  public final static native long new_hdp_battery_t();
  public final static native void delete_hdp_battery_t(long jarg1);
  /**
   * milliVolts and powerDownVoltage cross as int, while chargerStatus crosses as short.
   */
  public final static native void hdp_battery_t_milliVolts_set(long jarg1, hdp_battery_t jarg1_, int jarg2);
  public final static native int hdp_battery_t_milliVolts_get(long jarg1, hdp_battery_t jarg1_);
  public final static native void hdp_battery_t_chargerStatus_set(long jarg1, hdp_battery_t jarg1_, short jarg2);
  public final static native short hdp_battery_t_chargerStatus_get(long jarg1, hdp_battery_t jarg1_);
  public final static native void hdp_battery_t_powerDownVoltage_set(long jarg1, hdp_battery_t jarg1_, int jarg2);
  public final static native int hdp_battery_t_powerDownVoltage_get(long jarg1, hdp_battery_t jarg1_);
  public final static native long new_hdp_set_calibration_t();
  public final static native void delete_hdp_set_calibration_t(long jarg1);
  /**
   * Calibration data is a short[] and sensor a single short. The get and set calibration structs
   * have the same field shapes in these signatures.
   */
  public final static native void hdp_set_calibration_t_data_set(long jarg1, hdp_set_calibration_t jarg1_, short[] jarg2);
  public final static native short[] hdp_set_calibration_t_data_get(long jarg1, hdp_set_calibration_t jarg1_);
  public final static native void hdp_set_calibration_t_sensor_set(long jarg1, hdp_set_calibration_t jarg1_, short jarg2);
  public final static native short hdp_set_calibration_t_sensor_get(long jarg1, hdp_set_calibration_t jarg1_);
  public final static native long new_hdp_get_calibration_t();
  public final static native void delete_hdp_get_calibration_t(long jarg1);
  public final static native void hdp_get_calibration_t_data_set(long jarg1, hdp_get_calibration_t jarg1_, short[] jarg2);
  public final static native short[] hdp_get_calibration_t_data_get(long jarg1, hdp_get_calibration_t jarg1_);
  public final static native void hdp_get_calibration_t_sensor_set(long jarg1, hdp_get_calibration_t jarg1_, short jarg2);
  public final static native short hdp_get_calibration_t_sensor_get(long jarg1, hdp_get_calibration_t jarg1_);
  static {
	  // The name carries no platform prefix or suffix. System.loadLibrary searches
	  // java.library.path for the file that System.mapLibraryName builds from it, such as
	  // libhyperionjni.so on Linux or hyperionjni.dll on Windows.
	  String moduleName = "hyperionjni";
    try {
      // Runs once, when the class is initialized. That happens on the first call to any of its
      // static methods, so the library is loaded before any native call here runs.
      System.loadLibrary(moduleName);
    } catch (UnsatisfiedLinkError e) {
      // mapLibraryName reports the platform-specific file name that was searched for, which tells
      // apart a missing file from a wrong name.
      System.err.println("Native code library " + System.mapLibraryName(moduleName) + " failed to load: " + e.getMessage());
      // Exiting stops the whole JVM with status 1, so a caller cannot catch the failure and
      // continue without the native code.
      System.exit(1);
    }
  }
}
