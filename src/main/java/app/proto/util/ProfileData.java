/*
 * Holds one protobuf-nano message with scalar, string, nested-message and repeated int fields, and
 * converts it to and from the wire format. Each scalar is a boxed wrapper, so null means absent:
 * computeSerializedSize and writeTo skip absent fields, and mergeFrom sets a wrapper only when its
 * tag appears in the input. The three repeated message fields and ids are appended to on each
 * merge rather than replaced. computeSerializedSize and writeTo walk the same fields with the same
 * null checks in field-number order, so the reported size matches the bytes written. equals and
 * hashCode cover the same set of fields plus unknownFields.
 */
package app.proto.util;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * Extends GeneratedMessageBase. Its computeSerializedSize, parseUnknownField and writeTo are
 * called first, on unrecognised tags, and last respectively, and unknownFields and cachedSize used
 * below are inherited from it.
 */
public final class ProfileData extends GeneratedMessageBase<ProfileData>
{
    /**
     * Shared zero-length array, created lazily once. It is volatile so the double-checked read in
     * emptyArray sees a fully built array.
     */
    private static volatile ProfileData[] cachedArray;

    /**
     * Returns the same zero-length array on every call, usable as an empty repeated ProfileData
     * value without allocating. The outer null check skips locking once the array exists. The
     * inner check under InternalNano.LAZY_INIT_LOCK stops two threads that both saw null from each
     * assigning a different array.
     */
    public static ProfileData[] emptyArray() {
        if (cachedArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (cachedArray == null) {
                    cachedArray = new ProfileData[0];
                }
            }
        }
        return cachedArray;
    }
    /**
     * Scalar fields are boxed so null can mean not set. Each non-null one is written under the
     * field number used in writeTo, for example formatVersion as field 1 and flags as field 46.
     */
    public Integer formatVersion;
    /**
     * The repeated message fields members (field 2), elements (field 3) and payloads (field 29)
     * start as empty arrays. mergeFrom appends to them, and null entries are skipped when sizing
     * and writing.
     */
    public Member[] members;
    public Element[] elements;
    public Long startTime;
    public Long endTime;
    public Long lastUpdate;
    public Long createdAt;
    public String title;
    public String description;
    public String author;
    public String category;
    public Integer priority;
    public String color;
    public String notes;
    public String source;
    public Long size;
    public Long count;
    public String origin;
    public Boolean enabled;
    public String label;
    public Long weight;
    public Integer retries;
    public String lockName;
    public String owner;
    public Long deadline;
    public Boolean active;
    public PayloadMessage[] payloads;
    public String region;
    public Integer level;
    /**
     * depth, limit, checksum and flags are private, yet they take part in parsing, writing, equals
     * and hashCode like the public fields.
     */
    private Integer depth;
    private Integer limit;
    public String mode;
    public Long startedAt;
    public Long finishedAt;
    public String error;
    private String checksum;
    public Integer revision;
    public String tag;
    /**
     * Written from extension.bytes as length-delimited field 44. Parsed from tag 354 and combined
     * with any value already present.
     */
    public ExtensionValue extension;
    /**
     * Repeated int32 field 45. It is written with one tag per value, but read in both the unpacked
     * form (tag 360) and the packed form (tag 362).
     */
    public int[] ids;
    private Long flags;

    /**
     * Starts with every scalar absent, every repeated field empty rather than null, and no unknown
     * fields.
     */
    public ProfileData() {
        this.formatVersion = null;
        members = Member.emptyArray();
        elements = Element.emptyArray();
        this.startTime = null;
        this.endTime = null;
        this.lastUpdate = null;
        this.createdAt = null;
        this.title = null;
        this.description = null;
        this.author = null;
        this.category = null;
        this.priority = null;
        this.color = null;
        this.notes = null;
        this.source = null;
        this.size = null;
        this.count = null;
        this.origin = null;
        this.enabled = null;
        this.label = null;
        this.weight = null;
        this.retries = null;
        this.lockName = null;
        this.owner = null;
        this.deadline = null;
        this.active = null;
        payloads = PayloadMessage.emptyArray();
        this.region = null;
        this.level = null;
        this.depth = null;
        this.limit = null;
        this.mode = null;
        this.startedAt = null;
        this.finishedAt = null;
        this.error = null;
        this.checksum = null;
        this.revision = null;
        this.tag = null;
        this.extension = null;
        // A shared empty int array rather than null, so ids is not null straight after
        // construction.
        ids = WireFormatNano.EMPTY_INT_ARRAY;
        this.flags = null;
        this.unknownFields = null;
        // -1 marks the serialized size as not yet computed.
        this.cachedSize = -1;
    }

    @Override
	protected final int computeSerializedSize() {
        // Starts from the parent's size so base-class content is counted, then adds each present
        // field using the same checks as writeTo. A field added to one of the two methods but not
        // the other makes the computed size disagree with the bytes actually written.
        int size = super.computeSerializedSize();
        if (formatVersion != null) {
            // Each size includes the tag. Field 1 with value 5 gives one tag byte plus one varint
            // byte, 2 bytes in total. A negative int32 takes 10 bytes because it is sign-extended
            // to 64 bits.
            size += CodedOutputByteBufferNano.computeInt32Size(1, formatVersion.intValue());
        }
        if (members != null && members.length > 0) {
            for (int i = 0; i < members.length; i++) {
                final Member m = members[i];
                if (m != null) {
                    // computeMessageSize adds the tag, the length prefix and the nested message's
                    // own size. A null element adds nothing, matching writeTo.
                    size += CodedOutputByteBufferNano.computeMessageSize(2, m);
                }
            }
        }
        if (elements != null && elements.length > 0) {
            for (int i = 0; i < elements.length; i++) {
                final Element v = elements[i];
                if (v != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(3, v);
                }
            }
        }
        if (startTime != null) {
            size += CodedOutputByteBufferNano.computeInt64Size(4, startTime.longValue());
        }
        if (endTime != null) {
            size += CodedOutputByteBufferNano.computeInt64Size(5, endTime.longValue());
        }
        if (lastUpdate != null) {
            size += CodedOutputByteBufferNano.computeInt64Size(6, lastUpdate.longValue());
        }
        if (createdAt != null) {
            size += CodedOutputByteBufferNano.computeInt64Size(7, createdAt.longValue());
        }
        if (title != null) {
            size += CodedOutputByteBufferNano.computeStringSize(8, title);
        }
        if (description != null) {
            size += CodedOutputByteBufferNano.computeStringSize(9, description);
        }
        if (author != null) {
            size += CodedOutputByteBufferNano.computeStringSize(10, author);
        }
        if (category != null) {
            size += CodedOutputByteBufferNano.computeStringSize(11, category);
        }
        if (priority != null) {
            size += CodedOutputByteBufferNano.computeInt32Size(12, priority.intValue());
        }
        if (color != null) {
            size += CodedOutputByteBufferNano.computeStringSize(13, color);
        }
        if (notes != null) {
            size += CodedOutputByteBufferNano.computeStringSize(14, notes);
        }
        if (source != null) {
            // From field 16 on, tags take two bytes: field 16 with wire type 2 gives tag value
            // 130, which is above 127.
            size += CodedOutputByteBufferNano.computeStringSize(16, source);
        }
        // this.size refers to the field. The bare name size in this method is the running local
        // total, which shadows it.
        if (this.size != null) {
            size += CodedOutputByteBufferNano.computeInt64Size(17, this.size.longValue());
        }
        if (count != null) {
            size += CodedOutputByteBufferNano.computeInt64Size(18, count.longValue());
        }
        if (origin != null) {
            size += CodedOutputByteBufferNano.computeStringSize(19, origin);
        }
        if (enabled != null) {
            // A bool is counted as one varint byte. Field 20 has a two-byte tag (160), so a set
            // enabled costs 3 bytes.
            size += CodedOutputByteBufferNano.computeTagSize(20) + 1;
        }
        if (label != null) {
            size += CodedOutputByteBufferNano.computeStringSize(21, label);
        }
        if (weight != null) {
            size += CodedOutputByteBufferNano.computeInt64Size(22, weight.longValue());
        }
        if (retries != null) {
            size += CodedOutputByteBufferNano.computeInt32Size(23, retries.intValue());
        }
        if (lockName != null) {
            size += CodedOutputByteBufferNano.computeStringSize(24, lockName);
        }
        if (owner != null) {
            size += CodedOutputByteBufferNano.computeStringSize(25, owner);
        }
        if (deadline != null) {
            size += CodedOutputByteBufferNano.computeInt64Size(26, deadline.longValue());
        }
        if (active != null) {
            // Field 28 also has a two-byte tag (224), so a set active costs 3 bytes as well.
            size += CodedOutputByteBufferNano.computeTagSize(28) + 1;
        }
        if (payloads != null && payloads.length > 0) {
            for (int i = 0; i < payloads.length; i++) {
                final PayloadMessage _value = payloads[i];
                if (_value != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(29, _value);
                }
            }
        }
        if (region != null) {
            size += CodedOutputByteBufferNano.computeStringSize(30, region);
        }
        if (level != null) {
            size += CodedOutputByteBufferNano.computeInt32Size(31, level.intValue());
        }
        if (depth != null) {
            size += CodedOutputByteBufferNano.computeInt32Size(32, depth.intValue());
        }
        if (limit != null) {
            size += CodedOutputByteBufferNano.computeInt32Size(33, limit.intValue());
        }
        if (mode != null) {
            size += CodedOutputByteBufferNano.computeStringSize(34, mode);
        }
        if (startedAt != null) {
            size += CodedOutputByteBufferNano.computeInt64Size(35, startedAt.longValue());
        }
        if (finishedAt != null) {
            size += CodedOutputByteBufferNano.computeInt64Size(36, finishedAt.longValue());
        }
        if (error != null) {
            size += CodedOutputByteBufferNano.computeStringSize(37, error);
        }
        if (checksum != null) {
            size += CodedOutputByteBufferNano.computeStringSize(38, checksum);
        }
        if (revision != null) {
            size += CodedOutputByteBufferNano.computeInt32Size(39, revision.intValue());
        }
        if (tag != null) {
            size += CodedOutputByteBufferNano.computeStringSize(41, tag);
        }
        if (extension != null) {
            // Sized from extension.bytes, the same array writeTo emits, as tag plus length varint
            // plus raw bytes.
            size += CodedOutputByteBufferNano.computeBytesSize(44, extension.bytes);
        }
        if (ids != null && ids.length > 0) {
            // dataSize sums only the varint bodies, and the tags are added separately. For ids {1,
            // 300} the bodies take 1 + 2 = 3 bytes, the tags add 2 × 2 bytes, 7 bytes in all.
            int dataSize = 0;
            for (int i = 0; i < ids.length; i++) {
                final int _value = ids[i];
                dataSize += CodedOutputByteBufferNano.computeInt32SizeNoTag(_value);
            }
            size += dataSize;
            // every element carries its own two-byte tag for field 45
            size += ids.length * 2;
        }
        if (flags != null) {
            size += CodedOutputByteBufferNano.computeInt64Size(46, flags.longValue());
        }
        return size;
    }

    @Override
	public final MessageNano mergeFrom(final CodedInputByteBufferNano input) throws IOException {
        // Reads one tag after another until readTag returns 0 or the base class declines a tag.
        // Each tag value is field number × 8 plus wire type, so tag 8 is field 1 as a varint and
        // tag 18 is field 2 as length-delimited. Scalars are overwritten, repeated fields are
        // appended to, and the same object is returned.
        while (true) {
            final int tag = input.readTag();
            switch (tag) {
                case 0:
                    // A tag of 0 means the input is exhausted.
                    return this;
                case 8: {
                    // A scalar seen more than once keeps the last value read.
                    this.formatVersion = Integer.valueOf(input.readInt32());
                    break;
                }
                case 18: {
                    // getRepeatedFieldArrayLength counts how many consecutive tags equal 18,
                    // starting with the one just read, and puts the input back where it was. This
                    // lets the whole run be allocated at once.
                    final int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    // New elements go after the ones already held. With 2 members held and 3 on
                    // the wire, newArray has 5 slots, and indexes 2 to 4 are filled.
                    int i = members == null ? 0 : members.length;
                    final Member[] newArray = new Member[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(members, 0, newArray, 0, i);
                    }
                    // Every element except the last is followed by readTag, which consumes the
                    // repeated tag 18 in front of the next element. The last is read without it,
                    // so the outer loop's readTag sees the tag of the following field.
                    for (; i < newArray.length - 1; ++i) {
                        input.readMessage(newArray[i] = new Member());
                        input.readTag();
                    }
                    // The last slot is filled outside the loop. When the run has a single element,
                    // the loop body does not run and only this read happens.
                    newArray[i] = new Member();
                    input.readMessage(newArray[i]);
                    members = newArray;
                    break;
                }
                case 26: {
                    // Same append scheme as members, here for tag 26 (field 3).
                    final int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                    int i = elements == null ? 0 : elements.length;
                    final Element[] newArray = new Element[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(elements, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; ++i) {
                        input.readMessage(newArray[i] = new Element());
                        input.readTag();
                    }
                    newArray[i] = new Element();
                    input.readMessage(newArray[i]);
                    elements = newArray;
                    break;
                }
                case 32: {
                    startTime = Long.valueOf(input.readInt64());
                    break;
                }
                case 40: {
                    endTime = Long.valueOf(input.readInt64());
                    break;
                }
                case 48: {
                    lastUpdate = Long.valueOf(input.readInt64());
                    break;
                }
                case 56: {
                    createdAt = Long.valueOf(input.readInt64());
                    break;
                }
                case 66: {
                    title = input.readString();
                    break;
                }
                case 74: {
                    description = input.readString();
                    break;
                }
                case 82: {
                    author = input.readString();
                    break;
                }
                case 90: {
                    category = input.readString();
                    break;
                }
                case 96: {
                    priority = Integer.valueOf(input.readInt32());
                    break;
                }
                case 106: {
                    color = input.readString();
                    break;
                }
                case 114: {
                    notes = input.readString();
                    break;
                }
                case 130: {
                    source = input.readString();
                    break;
                }
                case 136: {
                    size = Long.valueOf(input.readInt64());
                    break;
                }
                case 144: {
                    count = Long.valueOf(input.readInt64());
                    break;
                }
                case 154: {
                    origin = input.readString();
                    break;
                }
                // Tag 160 is field 20 with varint wire type. readBool treats any nonzero varint as
                // true.
                case 160: {
                    enabled = Boolean.valueOf(input.readBool());
                    break;
                }
                case 170: {
                    label = input.readString();
                    break;
                }
                case 176: {
                    weight = Long.valueOf(input.readInt64());
                    break;
                }
                case 184: {
                    retries = Integer.valueOf(input.readInt32());
                    break;
                }
                case 194: {
                    lockName = input.readString();
                    break;
                }
                case 202: {
                    owner = input.readString();
                    break;
                }
                case 208: {
                    deadline = Long.valueOf(input.readInt64());
                    break;
                }
                case 224: {
                    active = Boolean.valueOf(input.readBool());
                    break;
                }
                case 234: {
                    // Same append scheme for payloads. Tag 234 is 29 × 8 + 2.
                    final int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 234);
                    int i = payloads == null ? 0 : payloads.length;
                    final PayloadMessage[] newArray = new PayloadMessage[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(payloads, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; ++i) {
                        input.readMessage(newArray[i] = new PayloadMessage());
                        input.readTag();
                    }
                    newArray[i] = new PayloadMessage();
                    input.readMessage(newArray[i]);
                    payloads = newArray;
                    break;
                }
                case 242: {
                    region = input.readString();
                    break;
                }
                case 248: {
                    level = Integer.valueOf(input.readInt32());
                    break;
                }
                case 256: {
                    depth = Integer.valueOf(input.readInt32());
                    break;
                }
                case 264: {
                    limit = Integer.valueOf(input.readInt32());
                    break;
                }
                case 274: {
                    mode = input.readString();
                    break;
                }
                case 280: {
                    startedAt = Long.valueOf(input.readInt64());
                    break;
                }
                case 288: {
                    finishedAt = Long.valueOf(input.readInt64());
                    break;
                }
                case 298: {
                    error = input.readString();
                    break;
                }
                case 306: {
                    checksum = input.readString();
                    break;
                }
                case 312: {
                    revision = Integer.valueOf(input.readInt32());
                    break;
                }
                case 330: {
                    // this.tag is needed because the local tag, which holds the current wire tag,
                    // shadows the field.
                    this.tag = input.readString();
                    break;
                }
                case 354: {
                    // Each occurrence of tag 354 builds a new ExtensionValue from the raw bytes.
                    // When one is already held, the new value is merged into a builder of the old
                    // one, and the built result replaces the field.
                    ExtensionValue m = new ExtensionValue(input.readBytes());
                    if (extension != null) {
                        ExtensionValue.Builder builder = extension.toBuilder();
                        builder.mergeFrom(m);
                        m = builder.build();
                    }
                    extension = m;
                    break;
                }
                case 360: {
                    // Unpacked ids arrive as one varint per tag 360 (field 45, wire type 0). The
                    // run is counted and appended exactly as for the message arrays, with readTag
                    // between values.
                    final int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 360);
                    int i = ids == null ? 0 : ids.length;
                    final int[] tmp = new int[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(ids, 0, tmp, 0, i);
                    }
                    for (; i < tmp.length - 1; ++i) {
                        tmp[i] = input.readInt32();
                        input.readTag();
                    }
                    // The last id is read without consuming a following tag, mirroring the message
                    // arrays.
                    tmp[i] = input.readInt32();
                    ids = tmp;
                    break;
                }
                case 362: {
                    // packed encoding: count the values first, then rewind and read them
                    final int length = input.readInt32();
                    // pushLimit makes reads stop at the end of the block and returns the previous
                    // limit. This local limit shadows the limit field, which stays untouched, and
                    // popLimit restores it below.
                    final int limit = input.pushLimit(length);
                    int arrayLength2 = 0;
                    final int startPos = input.getPosition();
                    // For a 3-byte block holding 1 and 300, this counting pass reads a 1-byte and
                    // a 2-byte varint and leaves arrayLength2 at 2. A zero-length block counts 0
                    // and appends nothing.
                    while (input.getBytesUntilLimit() > 0) {
                        input.readInt32();
                        ++arrayLength2;
                    }
                    // Rewinding to startPos lets the second pass read the same values into the
                    // correctly sized array.
                    input.rewindToPosition(startPos);
                    final int i2 = ids == null ? 0 : ids.length;
                    final int[] newArray2 = new int[i2 + arrayLength2];
                    if (i2 != 0) {
                        System.arraycopy(ids, 0, newArray2, 0, i2);
                    }
                    for (int i = i2; i < newArray2.length; ++i) {
                        newArray2[i] = input.readInt32();
                    }
                    ids = newArray2;
                    // Restores the outer limit so parsing continues past the packed block.
                    input.popLimit(limit);
                    break;
                }
                case 368: {
                    flags = Long.valueOf(input.readInt64());
                    break;
                }
                default: {
                    // Unrecognised tags go to the base class. A false return ends parsing here and
                    // returns this object, keeping the fields already read.
                    if (!super.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }

    @Override
	public final void writeTo(final CodedOutputByteBufferNano output) throws IOException {
        // Writes present fields in ascending field-number order, check for check with
        // computeSerializedSize. super.writeTo runs last, so base-class content follows the known
        // fields.
        if (formatVersion != null) {
            output.writeInt32(1, formatVersion.intValue());
        }
        if (members != null && members.length > 0) {
            for (int i = 0; i < members.length; i++) {
                final Member m = members[i];
                if (m != null) {
                    output.writeMessage(2, m);
                }
            }
        }
        if (elements != null && elements.length > 0) {
            for (int i = 0; i < elements.length; i++) {
                final Element v = elements[i];
                if (v != null) {
                    output.writeMessage(3, v);
                }
            }
        }
        if (startTime != null) {
            output.writeInt64(4, startTime.longValue());
        }
        if (endTime != null) {
            output.writeInt64(5, endTime.longValue());
        }
        if (lastUpdate != null) {
            output.writeInt64(6, lastUpdate.longValue());
        }
        if (createdAt != null) {
            output.writeInt64(7, createdAt.longValue());
        }
        if (title != null) {
            output.writeString(8, title);
        }
        if (description != null) {
            output.writeString(9, description);
        }
        if (author != null) {
            output.writeString(10, author);
        }
        if (category != null) {
            output.writeString(11, category);
        }
        if (priority != null) {
            output.writeInt32(12, priority.intValue());
        }
        if (color != null) {
            output.writeString(13, color);
        }
        if (notes != null) {
            output.writeString(14, notes);
        }
        if (source != null) {
            output.writeString(16, source);
        }
        if (size != null) {
            output.writeInt64(17, size.longValue());
        }
        if (count != null) {
            output.writeInt64(18, count.longValue());
        }
        if (origin != null) {
            output.writeString(19, origin);
        }
        if (enabled != null) {
            output.writeBool(20, enabled);
        }
        if (label != null) {
            output.writeString(21, label);
        }
        if (weight != null) {
            output.writeInt64(22, weight.longValue());
        }
        if (retries != null) {
            output.writeInt32(23, retries.intValue());
        }
        if (lockName != null) {
            output.writeString(24, lockName);
        }
        if (owner != null) {
            output.writeString(25, owner);
        }
        if (deadline != null) {
            output.writeInt64(26, deadline.longValue());
        }
        if (active != null) {
            output.writeBool(28, active);
        }
        if (payloads != null && payloads.length > 0) {
            for (int i = 0; i < payloads.length; i++) {
                final PayloadMessage _value = payloads[i];
                if (_value != null) {
                    output.writeMessage(29, _value);
                }
            }
        }
        if (region != null) {
            output.writeString(30, region);
        }
        if (level != null) {
            output.writeInt32(31, level.intValue());
        }
        if (depth != null) {
            output.writeInt32(32, depth.intValue());
        }
        if (limit != null) {
            output.writeInt32(33, limit.intValue());
        }
        if (mode != null) {
            output.writeString(34, mode);
        }
        if (startedAt != null) {
            output.writeInt64(35, startedAt.longValue());
        }
        if (finishedAt != null) {
            output.writeInt64(36, finishedAt.longValue());
        }
        if (error != null) {
            output.writeString(37, error);
        }
        if (checksum != null) {
            output.writeString(38, checksum);
        }
        if (revision != null) {
            output.writeInt32(39, revision.intValue());
        }
        if (tag != null) {
            output.writeString(41, tag);
        }
        if (extension != null) {
            // Writes the ExtensionValue's bytes array, not the object, as length-delimited field
            // 44.
            output.writeBytes(44, extension.bytes);
        }
        // ids is written unpacked, with tag 45 and wire type 0 before each value.
        // computeSerializedSize counts 2 tag bytes per element for this form, and mergeFrom reads
        // it back through tag 360.
        if (ids != null && ids.length > 0) {
            for (int i = 0; i < ids.length; i++) {
                final int _value = ids[i];
                output.writeTag(45, 0);
                output.writeInt32NoTag(_value);
            }
        }
        if (flags != null) {
            output.writeInt64(46, flags.longValue());
        }
        super.writeTo(output);
    }

    @Override
	public final boolean equals(final Object o) {
        // Two ProfileData objects are equal when every field matches. Two nulls count as equal for
        // the boxed fields, and repeated fields are compared through InternalNano.equals.
        if (o == this) {
            return true;
        }
        if (!(o instanceof ProfileData)) {
            return false;
        }
        final ProfileData pt = (ProfileData)o;
        if (formatVersion == null) {
            if (pt.formatVersion != null) {
                return false;
            }
        }
        else if (!formatVersion.equals(pt.formatVersion)) {
            return false;
        }
        if (!InternalNano.equals(members, pt.members)) {
            return false;
        }
        if (!InternalNano.equals(elements, pt.elements)) {
            return false;
        }
        if (startTime == null) {
            if (pt.startTime != null) {
                return false;
            }
        }
        else if (!startTime.equals(pt.startTime)) {
            return false;
        }
        if (endTime == null) {
            if (pt.endTime != null) {
                return false;
            }
        }
        else if (!endTime.equals(pt.endTime)) {
            return false;
        }
        if (lastUpdate == null) {
            if (pt.lastUpdate != null) {
                return false;
            }
        }
        else if (!lastUpdate.equals(pt.lastUpdate)) {
            return false;
        }
        // deadline is checked between lastUpdate and createdAt, and hashCode folds it in at the
        // same place. The order of checks only decides which mismatch returns first.
        if (deadline == null) {
            if (pt.deadline != null) {
                return false;
            }
        }
        else if (!deadline.equals(pt.deadline)) {
            return false;
        }
        if (createdAt == null) {
            if (pt.createdAt != null) {
                return false;
            }
        }
        else if (!createdAt.equals(pt.createdAt)) {
            return false;
        }
        if (title == null) {
            if (pt.title != null) {
                return false;
            }
        }
        else if (!title.equals(pt.title)) {
            return false;
        }
        if (description == null) {
            if (pt.description != null) {
                return false;
            }
        }
        else if (!description.equals(pt.description)) {
            return false;
        }
        if (author == null) {
            if (pt.author != null) {
                return false;
            }
        }
        else if (!author.equals(pt.author)) {
            return false;
        }
        if (category == null) {
            if (pt.category != null) {
                return false;
            }
        }
        else if (!category.equals(pt.category)) {
            return false;
        }
        if (priority == null) {
            if (pt.priority != null) {
                return false;
            }
        }
        else if (!priority.equals(pt.priority)) {
            return false;
        }
        if (color == null) {
            if (pt.color != null) {
                return false;
            }
        }
        else if (!color.equals(pt.color)) {
            return false;
        }
        if (notes == null) {
            if (pt.notes != null) {
                return false;
            }
        }
        else if (!notes.equals(pt.notes)) {
            return false;
        }
        if (source == null) {
            if (pt.source != null) {
                return false;
            }
        }
        else if (!source.equals(pt.source)) {
            return false;
        }
        if (size == null) {
            if (pt.size != null) {
                return false;
            }
        }
        else if (!size.equals(pt.size)) {
            return false;
        }
        if (count == null) {
            if (pt.count != null) {
                return false;
            }
        }
        else if (!count.equals(pt.count)) {
            return false;
        }
        if (origin == null) {
            if (pt.origin != null) {
                return false;
            }
        }
        else if (!origin.equals(pt.origin)) {
            return false;
        }
        if (enabled == null) {
            if (pt.enabled != null) {
                return false;
            }
        }
        else if (!enabled.equals(pt.enabled)) {
            return false;
        }
        if (label == null) {
            if (pt.label != null) {
                return false;
            }
        }
        else if (!label.equals(pt.label)) {
            return false;
        }
        if (weight == null) {
            if (pt.weight != null) {
                return false;
            }
        }
        else if (!weight.equals(pt.weight)) {
            return false;
        }
        if (retries == null) {
            if (pt.retries != null) {
                return false;
            }
        }
        else if (!retries.equals(pt.retries)) {
            return false;
        }
        if (lockName == null) {
            if (pt.lockName != null) {
                return false;
            }
        }
        else if (!lockName.equals(pt.lockName)) {
            return false;
        }
        if (owner == null) {
            if (pt.owner != null) {
                return false;
            }
        }
        else if (!owner.equals(pt.owner)) {
            return false;
        }
        if (active == null) {
            if (pt.active != null) {
                return false;
            }
        }
        else if (!active.equals(pt.active)) {
            return false;
        }
        if (!InternalNano.equals(payloads, pt.payloads)) {
            return false;
        }
        if (region == null) {
            if (pt.region != null) {
                return false;
            }
        }
        else if (!region.equals(pt.region)) {
            return false;
        }
        if (level == null) {
            if (pt.level != null) {
                return false;
            }
        }
        else if (!level.equals(pt.level)) {
            return false;
        }
        if (depth == null) {
            if (pt.depth != null) {
                return false;
            }
        }
        else if (!depth.equals(pt.depth)) {
            return false;
        }
        if (limit == null) {
            if (pt.limit != null) {
                return false;
            }
        }
        else if (!limit.equals(pt.limit)) {
            return false;
        }
        if (mode == null) {
            if (pt.mode != null) {
                return false;
            }
        }
        else if (!mode.equals(pt.mode)) {
            return false;
        }
        if (startedAt == null) {
            if (pt.startedAt != null) {
                return false;
            }
        }
        else if (!startedAt.equals(pt.startedAt)) {
            return false;
        }
        if (finishedAt == null) {
            if (pt.finishedAt != null) {
                return false;
            }
        }
        else if (!finishedAt.equals(pt.finishedAt)) {
            return false;
        }
        if (error == null) {
            if (pt.error != null) {
                return false;
            }
        }
        else if (!error.equals(pt.error)) {
            return false;
        }
        if (checksum == null) {
            if (pt.checksum != null) {
                return false;
            }
        }
        else if (!checksum.equals(pt.checksum)) {
            return false;
        }
        if (revision == null) {
            if (pt.revision != null) {
                return false;
            }
        }
        else if (!revision.equals(pt.revision)) {
            return false;
        }
        if (tag == null) {
            if (pt.tag != null) {
                return false;
            }
        }
        else if (!tag.equals(pt.tag)) {
            return false;
        }
        if (extension == null) {
            if (pt.extension != null) {
                return false;
            }
        }
        else if (!extension.equals(pt.extension)) {
            return false;
        }
        if (!InternalNano.equals(ids, pt.ids)) {
            return false;
        }
        if (flags == null) {
            if (pt.flags != null) {
                return false;
            }
        }
        else if (!flags.equals(pt.flags)) {
            return false;
        }
        // A null unknownFields and an empty one count as equal, matching hashCode, which adds 0 in
        // both cases.
        if (unknownFields == null || unknownFields.isEmpty()) {
            return pt.unknownFields == null || pt.unknownFields.isEmpty();
        }
        return unknownFields.equals(pt.unknownFields);
    }

    @Override
	public final int hashCode() {
        // Seeds with 527 (17 × 31) plus the hash of the class name. For each field it then
        // multiplies by 31 and adds that field's hash, or 0 for null. Equal objects hash alike
        // because the same fields feed both equals and this method.
        int hashCode = 527 + ProfileData.class.getName().hashCode();
        hashCode = hashCode * 31 + ((formatVersion == null) ? 0 : formatVersion.hashCode());
        hashCode = hashCode * 31 + InternalNano.hashCode(members);
        hashCode = hashCode * 31 + InternalNano.hashCode(elements);
        hashCode = hashCode * 31 + ((startTime == null) ? 0 : startTime.hashCode());
        hashCode = hashCode * 31 + ((endTime == null) ? 0 : endTime.hashCode());
        hashCode = hashCode * 31 + ((lastUpdate == null) ? 0 : lastUpdate.hashCode());
        hashCode = hashCode * 31 + ((deadline == null) ? 0 : deadline.hashCode());
        hashCode = hashCode * 31 + ((createdAt == null) ? 0 : createdAt.hashCode());
        hashCode = hashCode * 31 + ((title == null) ? 0 : title.hashCode());
        hashCode = hashCode * 31 + ((description == null) ? 0 : description.hashCode());
        hashCode = hashCode * 31 + ((author == null) ? 0 : author.hashCode());
        hashCode = hashCode * 31 + ((category == null) ? 0 : category.hashCode());
        hashCode = hashCode * 31 + ((priority == null) ? 0 : priority.hashCode());
        hashCode = hashCode * 31 + ((color == null) ? 0 : color.hashCode());
        hashCode = hashCode * 31 + ((notes == null) ? 0 : notes.hashCode());
        hashCode = hashCode * 31 + ((source == null) ? 0 : source.hashCode());
        hashCode = hashCode * 31 + ((size == null) ? 0 : size.hashCode());
        hashCode = hashCode * 31 + ((count == null) ? 0 : count.hashCode());
        hashCode = hashCode * 31 + ((origin == null) ? 0 : origin.hashCode());
        hashCode = hashCode * 31 + ((enabled == null) ? 0 : enabled.hashCode());
        hashCode = hashCode * 31 + ((label == null) ? 0 : label.hashCode());
        hashCode = hashCode * 31 + ((weight == null) ? 0 : weight.hashCode());
        hashCode = hashCode * 31 + ((retries == null) ? 0 : retries.hashCode());
        hashCode = hashCode * 31 + ((lockName == null) ? 0 : lockName.hashCode());
        hashCode = hashCode * 31 + ((owner == null) ? 0 : owner.hashCode());
        hashCode = hashCode * 31 + ((active == null) ? 0 : active.hashCode());
        hashCode = hashCode * 31 + InternalNano.hashCode(payloads);
        hashCode = hashCode * 31 + ((region == null) ? 0 : region.hashCode());
        hashCode = hashCode * 31 + ((level == null) ? 0 : level.hashCode());
        hashCode = hashCode * 31 + ((depth == null) ? 0 : depth.hashCode());
        hashCode = hashCode * 31 + ((limit == null) ? 0 : limit.hashCode());
        hashCode = hashCode * 31 + ((mode == null) ? 0 : mode.hashCode());
        hashCode = hashCode * 31 + ((startedAt == null) ? 0 : startedAt.hashCode());
        hashCode = hashCode * 31 + ((finishedAt == null) ? 0 : finishedAt.hashCode());
        hashCode = hashCode * 31 + ((error == null) ? 0 : error.hashCode());
        hashCode = hashCode * 31 + ((checksum == null) ? 0 : checksum.hashCode());
        hashCode = hashCode * 31 + ((revision == null) ? 0 : revision.hashCode());
        hashCode = hashCode * 31 + ((tag == null) ? 0 : tag.hashCode());
        hashCode = hashCode * 31 + ((extension == null) ? 0 : extension.hashCode());
        hashCode = hashCode * 31 + InternalNano.hashCode(ids);
        hashCode = hashCode * 31 + ((flags == null) ? 0 : flags.hashCode());
        // Null and empty unknownFields both add 0, in line with equals treating them as equal.
        hashCode = hashCode * 31 + ((unknownFields == null || unknownFields.isEmpty()) ? 0 : unknownFields.hashCode());
        return hashCode;
    }
}
