/*
 * Holds a protocol-buffer lite message with sixteen fields. Thirteen are repeated: strings, nested
 * Rule messages, int32 lists and float lists. Three are singular (title, enabled, summary), and
 * their presence is tracked in bitField0. The switch cases of dynamicMethod create instances,
 * return the default, freeze lists, build a builder, merge, parse from a CodedInput and hand out
 * the parser. writeTo emits the fields in number order, and getSerializedSize computes the
 * matching byte count and caches it. Lists frozen in the shared default are copied before any
 * parse adds to them.
 */
package unnamed;

import java.io.IOException;

public final class GeneratedSettings extends GeneratedMessage {
  /**
   * The shared, frozen default. Cases 2 and 7 return it, and the method's final return does too.
   */
  public static final GeneratedSettings DEFAULT_INSTANCE;

  static {
    GeneratedSettings generatedSettings = new GeneratedSettings();
    DEFAULT_INSTANCE = generatedSettings;
    // Freezing happens after the field is assigned, so the stored default is the frozen one.
    generatedSettings.makeImmutable();
  }

  /**
   * Presence bits: 1 is title, 2 is enabled, 4 is summary. Parsing sets them, and writeTo,
   * getSerializedSize and merge test them.
   */
  public int bitField0;
  /**
   * Every list starts as a shared EMPTY instance, which is why parsing checks mutable before
   * adding.
   */
  public AbstractListBase names_ = ImmutableObjectList.EMPTY;
  public AbstractListBase tags_ = ImmutableObjectList.EMPTY;
  public AbstractListBase labels_ = ImmutableObjectList.EMPTY;
  public AbstractListBase urls_ = ImmutableObjectList.EMPTY;
  public AbstractListBase hosts_ = ImmutableObjectList.EMPTY;
  public AbstractListBase aliases_ = ImmutableObjectList.EMPTY;
  public IntArrayList2 flags_ = IntArrayList2.EMPTY;
  public String title_ = "";
  public boolean enabled_;
  public AbstractListBase keywords_ = ImmutableObjectList.EMPTY;
  public AbstractListBase rules_ = ImmutableObjectList.EMPTY;
  public String summary_ = "";
  public IntArrayList2 codes_ = IntArrayList2.EMPTY;
  public AbstractListBase categories_ = ImmutableObjectList.EMPTY;
  public FloatArrayList weights_ = FloatArrayList.EMPTY;
  public AbstractListBase extras_ = ImmutableObjectList.EMPTY;
  /**
   * Created lazily by case 8. The field is volatile, so a parser published by one thread is seen
   * whole by others.
   */
  public static volatile MessageParser PARSER;

  public GeneratedSettings() {}

  @Override
  public final Object dynamicMethod(int method, Object arg0, Object arg1) {
    // method is decremented and mapped through MethodSwitchMap.table to a case. A value that maps
    // to no case is logged and yields null.
    switch (MethodSwitchMap.table[Utils.decrement(method)]) {
      case 1:
        return new GeneratedSettings();
      case 2:
        return DEFAULT_INSTANCE;
      case 3:
        // Freeze every repeated field.
        names_.mutable = false;
        tags_.mutable = false;
        labels_.mutable = false;
        urls_.mutable = false;
        hosts_.mutable = false;
        aliases_.mutable = false;
        flags_.mutable = false;
        keywords_.mutable = false;
        rules_.mutable = false;
        codes_.mutable = false;
        categories_.mutable = false;
        weights_.mutable = false;
        extras_.mutable = false;
        // Only the list wrappers carry a mutable flag, so the strings and the boolean need no
        // freezing.
        return null;
      case 4:
        return new GeneratedBuilder(DEFAULT_INSTANCE);
      case 5:
        // Merges each list through the visitor. Singular fields also pass both sides' presence
        // bits, so the visitor can tell an unset value from an explicit default.
        MergeVisitor mergeVisitor = (MergeVisitor) arg0;
        GeneratedSettings generatedSettings = (GeneratedSettings) arg1;
        names_ = mergeVisitor.mergeList(names_, generatedSettings.names_);
        tags_ = mergeVisitor.mergeList(tags_, generatedSettings.tags_);
        labels_ = mergeVisitor.mergeList(labels_, generatedSettings.labels_);
        urls_ = mergeVisitor.mergeList(urls_, generatedSettings.urls_);
        hosts_ = mergeVisitor.mergeList(hosts_, generatedSettings.hosts_);
        aliases_ = mergeVisitor.mergeList(aliases_, generatedSettings.aliases_);
        flags_ = mergeVisitor.mergeIntList(flags_, generatedSettings.flags_);
        title_ = mergeVisitor.mergeString(title_, generatedSettings.title_, (bitField0 & 1) == 1, (generatedSettings.bitField0 & 1) == 1);
        enabled_ = mergeVisitor.mergeBoolean((bitField0 & 2) == 2, enabled_, (generatedSettings.bitField0 & 2) == 2, generatedSettings.enabled_);
        keywords_ = mergeVisitor.mergeList(keywords_, generatedSettings.keywords_);
        rules_ = mergeVisitor.mergeList(rules_, generatedSettings.rules_);
        summary_ = mergeVisitor.mergeString(summary_, generatedSettings.summary_, hasSummary(), generatedSettings.hasSummary());
        codes_ = mergeVisitor.mergeIntList(codes_, generatedSettings.codes_);
        categories_ = mergeVisitor.mergeList(categories_, generatedSettings.categories_);
        weights_ = mergeVisitor.mergeFloatList(weights_, generatedSettings.weights_);
        extras_ = mergeVisitor.mergeList(extras_, generatedSettings.extras_);
        // Presence bits are unioned only for the MergeDefaults.INSTANCE visitor. Any other visitor
        // leaves bitField0 as it was.
        if (mergeVisitor == MergeDefaults.INSTANCE) {
          bitField0 |= generatedSettings.bitField0;
        }
        return this;
      case 6:
        // Reads tags until a 0 tag ends the input or parseUnknownField declines a tag.
        boolean done = false;
        CodedInput input = (CodedInput) arg0;
        ExtensionRegistryLite extensionRegistryLite = (ExtensionRegistryLite) arg1;
        while (!done) {
          try {
            // Each tag is the field number shifted left three bits, ORed with the wire type. For
            // example, 10 is field 1 length-delimited, 56 is field 7 as a varint, and 58 is field
            // 7 packed.
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              case 10:
                String ruleName = input.readString();
                // Copy-on-write: a frozen list, such as the shared EMPTY, is replaced by a mutable
                // copy before the first add.
                if (!names_.mutable) names_ = GeneratedMessage.mutableCopy(names_);
                names_.add(ruleName);
                break;
              case 18:
                String spanString = input.readString();
                if (!tags_.mutable) tags_ = GeneratedMessage.mutableCopy(tags_);
                tags_.add(spanString);
                break;
              case 26:
                String acceptString = input.readString();
                if (!labels_.mutable) labels_ = GeneratedMessage.mutableCopy(labels_);
                labels_.add(acceptString);
                break;
              case 34:
                String rejectString = input.readString();
                if (!urls_.mutable) urls_ = GeneratedMessage.mutableCopy(urls_);
                urls_.add(rejectString);
                break;
              case 42:
                String tagString = input.readString();
                if (!hosts_.mutable) hosts_ = GeneratedMessage.mutableCopy(hosts_);
                hosts_.add(tagString);
                break;
              case 50:
                String addTagString = input.readString();
                if (!aliases_.mutable) aliases_ = GeneratedMessage.mutableCopy(aliases_);
                aliases_.add(addTagString);
                break;
              case 56:
                if (!flags_.mutable) flags_ = GeneratedMessage.mutableIntCopy(flags_);
                flags_.append(input.readInt32());
                break;
              case 58:
                // The packed run's byte length is pushed as a limit, so getBytesUntilLimit counts
                // only this run. popLimit restores the outer limit that pushLimit returned. An
                // empty run copies nothing.
                int priosLimit = input.pushLimit(input.readInt32());
                if (!flags_.mutable && input.getBytesUntilLimit() > 0) flags_ = GeneratedMessage.mutableIntCopy(flags_);
                while (input.getBytesUntilLimit() > 0) {
                  flags_.append(input.readInt32());
                }
                input.popLimit(priosLimit);
                break;
              case 66:
                String title = input.readString();
                // The bit is set even when the string read is empty, so an explicit empty title
                // still counts as present.
                bitField0 |= 1;
                title_ = title;
                break;
              case 72:
                bitField0 |= 2;
                enabled_ = input.readBool();
                break;
              case 82:
                String urlPattern = input.readString();
                if (!keywords_.mutable) keywords_ = GeneratedMessage.mutableCopy(keywords_);
                keywords_.add(urlPattern);
                break;
              case 90:
                if (!rules_.mutable) rules_ = GeneratedMessage.mutableCopy(rules_);
                // Each nested Rule is parsed with Rule's own parser and the same extension
                // registry.
                rules_.add((Rule) input.readMessage(Rule.DEFAULT_INSTANCE.getParserForType(), extensionRegistryLite));
                break;
              case 98:
                String summary = input.readString();
                bitField0 |= 4;
                summary_ = summary;
                break;
              case 104:
                if (!codes_.mutable) codes_ = GeneratedMessage.mutableIntCopy(codes_);
                codes_.append(input.readInt32());
                break;
              case 106:
                // Same packed handling as field 7, applied to field 13.
                int offsetsLimit = input.pushLimit(input.readInt32());
                if (!codes_.mutable && input.getBytesUntilLimit() > 0) codes_ = GeneratedMessage.mutableIntCopy(codes_);
                while (input.getBytesUntilLimit() > 0) {
                  codes_.append(input.readInt32());
                }
                input.popLimit(offsetsLimit);
                break;
              case 114:
                String category = input.readString();
                if (!categories_.mutable) categories_ = GeneratedMessage.mutableCopy(categories_);
                categories_.add(category);
                break;
              case 122:
                int packedLength = input.readInt32();
                int numericLimit = input.pushLimit(packedLength);
                // Packed floats take 4 bytes each, so the copy reserves packedLength / 4 extra
                // slots. A 12-byte run adds room for 3 floats.
                if (!weights_.mutable && input.getBytesUntilLimit() > 0) weights_ = weights_.copyWithCapacity(weights_.size + packedLength / 4);
                while (input.getBytesUntilLimit() > 0) {
                  weights_.insertAt(input.readFloat(), weights_.size);
                }
                input.popLimit(numericLimit);
                break;
              // Tag 125 is field 15 with wire type 5, which is one fixed32 float per tag. A frozen
              // list is copied with capacity 10 when empty, or twice its size otherwise. Three
              // floats become capacity 6.
              case 125:
                FloatArrayList right = weights_;
                if (!right.mutable) {
                  right = right.copyWithCapacity(right.size == 0 ? 10 : right.size * 2);
                  weights_ = right;
                }
                right.insertAt(input.readFloat(), right.size);
                break;
              // Tag 130 is field 16 length-delimited, and its varint tag takes two bytes.
              case 130:
                String relatedUrl = input.readString();
                if (!extras_.mutable) extras_ = GeneratedMessage.mutableCopy(extras_);
                extras_.add(relatedUrl);
                break;
              default:
                // Unknown tags go to parseUnknownField. A false return ends the loop.
                if (parseUnknownField(tag, input)) break;
                done = true;
            }
          } catch (InvalidProtocolException e) {
            // A protocol error is reported and parsing yields null. An IOException is first
            // wrapped as an InvalidProtocolException with its message.
            ErrorReporter.report(e);
            return null;
          } catch (IOException e) {
            ErrorReporter.report(new InvalidProtocolException(e.getMessage(), 0));
            return null;
          }
        }
        break;
      case 7:
        return DEFAULT_INSTANCE;
      case 8:
        // Double-checked locking, so at most one parser is built when threads race on first use.
        if (PARSER == null) {
          synchronized (GeneratedSettings.class) {
            if (PARSER == null) {
              PARSER = new MessageParser(DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      default:
        ErrorReporter2.logUnexpected();
        return null;
    }
    return DEFAULT_INSTANCE;
  }

  @Override
  public final void writeTo(CodedOutput output) throws IOException {
    // Fields go out in ascending number order. Repeated int and float fields are written unpacked,
    // with one tag per element, though parsing also accepts the packed form.
    int i2 = 0;
    while (i2 < names_.size()) {
      output.writeString(1, (String) names_.get(i2));
      i2++;
    }
    i2 = 0;
    while (i2 < tags_.size()) {
      output.writeString(2, (String) tags_.get(i2));
      i2++;
    }
    i2 = 0;
    while (i2 < labels_.size()) {
      output.writeString(3, (String) labels_.get(i2));
      i2++;
    }
    i2 = 0;
    while (i2 < urls_.size()) {
      output.writeString(4, (String) urls_.get(i2));
      i2++;
    }
    i2 = 0;
    while (i2 < hosts_.size()) {
      output.writeString(5, (String) hosts_.get(i2));
      i2++;
    }
    i2 = 0;
    while (i2 < aliases_.size()) {
      output.writeString(6, (String) aliases_.get(i2));
      i2++;
    }
    i2 = 0;
    while (i2 < flags_.size) {
      output.writeInt32(7, flags_.getInt(i2));
      i2++;
    }
    // Singular fields are written only when their presence bit is set, so a never-set title is
    // omitted rather than written as empty.
    if ((bitField0 & 1) == 1) {
      output.writeString(8, title_);
    }
    if ((bitField0 & 2) == 2) {
      output.writeBool(9, enabled_);
    }
    i2 = 0;
    while (i2 < keywords_.size()) {
      output.writeString(10, (String) keywords_.get(i2));
      i2++;
    }
    i2 = 0;
    while (i2 < rules_.size()) {
      output.writeMessage(11, (GeneratedMessage) rules_.get(i2));
      i2++;
    }
    if ((bitField0 & 4) == 4) {
      output.writeString(12, summary_);
    }
    i2 = 0;
    while (i2 < codes_.size) {
      output.writeInt32(13, codes_.getInt(i2));
      i2++;
    }
    i2 = 0;
    while (i2 < categories_.size()) {
      output.writeString(14, (String) categories_.get(i2));
      i2++;
    }
    i2 = 0;
    while (i2 < weights_.size) {
      // Raw bits are written as fixed32, so a NaN keeps its exact bit pattern.
      output.writeFixed32(15, Float.floatToRawIntBits(weights_.getFloat(i2)));
      i2++;
    }
    i2 = 0;
    while (i2 < extras_.size()) {
      output.writeString(16, (String) extras_.get(i2));
      i2++;
    }
    // Unknown fields kept from parsing are written last.
    unknownFields.writeTo(output);
  }

  @Override
  public final int getSerializedSize() {
    // A value of -1 means the size has not yet been computed. Any other value is returned as
    // cached.
    int size = memoizedSize;
    if (size != -1) {
      return size;
    }
    size = 0;
    for (int i = 0; i < names_.size(); i++) {
      size += CodedOutput.computeStringSizeNoTag((String) names_.get(i));
    }
    // Adds one tag byte per element, since field numbers 1 to 15 fit a one-byte tag.
    size += names_.size();
    for (int i = 0; i < tags_.size(); i++) {
      size += CodedOutput.computeStringSizeNoTag((String) tags_.get(i));
    }
    size += tags_.size();
    for (int i = 0; i < labels_.size(); i++) {
      size += CodedOutput.computeStringSizeNoTag((String) labels_.get(i));
    }
    size += labels_.size();
    for (int i = 0; i < urls_.size(); i++) {
      size += CodedOutput.computeStringSizeNoTag((String) urls_.get(i));
    }
    size += urls_.size();
    for (int i = 0; i < hosts_.size(); i++) {
      size += CodedOutput.computeStringSizeNoTag((String) hosts_.get(i));
    }
    size += hosts_.size();
    for (int i = 0; i < aliases_.size(); i++) {
      size += CodedOutput.computeStringSizeNoTag((String) aliases_.get(i));
    }
    size += aliases_.size();
    int dataSize = 0;
    for (int i = 0; i < flags_.size; i++) {
      dataSize += CodedOutput.computeInt32SizeNoTag(flags_.getInt(i));
    }
    size += dataSize;
    // Adds one tag byte per int, matching the unpacked form that writeTo emits.
    size += flags_.size;
    if ((bitField0 & 1) == 1) {
      size += CodedOutput.computeStringSize(8, title_);
    }
    if ((bitField0 & 2) == 2) {
      // The bool size covers the field-9 tag plus one byte for the value.
      size += CodedOutput.computeBoolSize(9);
    }
    for (int i = 0; i < keywords_.size(); i++) {
      size += CodedOutput.computeStringSizeNoTag((String) keywords_.get(i));
    }
    size += keywords_.size();
    for (int i = 0; i < rules_.size(); i++) {
      size += CodedOutput.computeMessageSize(11, (GeneratedMessage) rules_.get(i));
    }
    if ((bitField0 & 4) == 4) {
      size += CodedOutput.computeStringSize(12, summary_);
    }
    for (int i = 0; i < codes_.size; i++) {
      size += CodedOutput.computeInt32SizeNoTag(codes_.getInt(i));
    }
    size += codes_.size;
    for (int i = 0; i < categories_.size(); i++) {
      size += CodedOutput.computeStringSizeNoTag((String) categories_.get(i));
    }
    size += categories_.size();
    for (int i = 0; i < weights_.size; i++) {
      // Each float is 4 bytes, and 484 adds 1 tag byte each. Three weights total 15 bytes.
      size += 4;
    }
    size += weights_.size;
    for (int i = 0; i < extras_.size(); i++) {
      size += CodedOutput.computeStringSizeNoTag((String) extras_.get(i));
    }
    // Field 16 needs a two-byte tag.
    size += extras_.size() * 2;
    // The cached total includes the unknown fields.
    memoizedSize = size + unknownFields.getSerializedSize();
    return memoizedSize;
  }

  /**
   * Reads presence bit 4, which is set only when a summary was parsed or merged in.
   */
  public final boolean hasSummary() {
    return (bitField0 & 4) == 4;
  }

}
