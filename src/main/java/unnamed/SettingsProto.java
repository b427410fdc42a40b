/*
 * Holds a two-field protocol-buffer message: an int mode that defaults to 1 and an int value, each
 * with a presence bit in bitField (bit 1 for mode, bit 2 for value). dynamicMethod dispatches on a
 * method code. It can create an instance, return the frozen shared default, merge another message,
 * parse from a CodedInput, or hand out a lazily built parser. writeTo and getSerializedSize
 * include only fields whose presence bit is set, followed by the unknown fields kept during
 * parsing.
 */
package unnamed;

import java.io.IOException;

public final class SettingsProto extends GeneratedMessage {
   public static final SettingsProto DEFAULT_INSTANCE;
   public static volatile Parser parser;
   public int bitField;
   public int mode = 1;
   public int value;

   static {
      // The default instance is built and frozen once at class load and is shared by several cases
      // below.
      SettingsProto instance = new SettingsProto();
      DEFAULT_INSTANCE = instance;
      instance.makeImmutable();
   }

   @Override
   public final Object dynamicMethod(int method, Object arg0, Object arg1) {
      // The code is decremented and looked up in eightValueMap; any state outside 1 to 8 reaches
      // the default branch.
      int state = EnumSwitchMap.eightValueMap[Utils.decrement(method)];
      switch (state) {
         case 1:
            return new SettingsProto();
         case 2:
            return DEFAULT_INSTANCE;
         case 3:
            return null;
         case 4:
            return new TaskWrapper2(DEFAULT_INSTANCE);
         case 5: {
            MergeVisitor visitor = (MergeVisitor)arg0;
            SettingsProto other = (SettingsProto)arg1;
            boolean hasMode = (this.bitField & 1) == 1;
            int currentMode = this.mode;
            boolean otherHasMode = (other.bitField & 1) == 1;
            this.mode = visitor.visitInt(currentMode, other.mode, hasMode, otherHasMode);
            boolean hasValue = (this.bitField & 2) == 2;
            int currentValue = this.value;
            boolean otherHasValue = (other.bitField & 2) == 2;
            this.value = visitor.visitInt(currentValue, other.value, hasValue, otherHasValue);
            // Presence bits are combined only for the MergeDefaults visitor; other visitors just
            // set the field values.
            if (visitor == MergeDefaults.INSTANCE) {
               this.bitField |= other.bitField;
            }

            return this;
         }
         case 6: {
            CodedInput input = (CodedInput)arg0;
            boolean done = false;
            while (!done) {
               try {
                  // Tag 0 means end of input. Tag 8 is field 1 and tag 16 is field 2, both varint
                  // (field number shifted left three, wire type 0).
                  int tag = input.readTag();
                  if (tag != 0) {
                     if (tag == 8) {
                        int modeValue = input.readInt32();
                        // only the known values 1 and 2 are accepted; others are kept as unknown fields
                        if (modeValue != 1 && modeValue != 2) {
                           this.mergeVarintField(1, modeValue);
                           continue;
                        }

                        this.bitField |= 1;
                        this.mode = modeValue;
                        continue;
                     }

                     if (tag == 16) {
                        this.bitField |= 2;
                        this.value = input.readInt32();
                        continue;
                     }

                     // An unrecognised tag that parseUnknownField does not consume stops the loop.
                     if (this.parseUnknownField(tag, input)) {
                        continue;
                     }
                  }

                  done = true;
               } catch (InvalidProtocolException e) {
                  // Any parse or I/O failure is reported, and the method returns null instead of
                  // the message.
                  ErrorReporter.report(e);
                  return null;
               } catch (IOException e) {
                  ErrorReporter.report(new InvalidProtocolException(e.getMessage(), 0));
                  return null;
               }
            }
            // A clean parse falls through to the final return of DEFAULT_INSTANCE.
            break;
         }
         case 7:
            break;
         case 8:
            // Double-checked locking: the volatile field publishes a fully built parser, and the
            // lock lets only one be created.
            if (parser == null) {
               synchronized (SettingsProto.class) {
                  if (parser == null) {
                     parser = new Parser(DEFAULT_INSTANCE);
                  }
               }
            }

            return parser;
         default:
            ErrorReporter2.unsupported();
            return null;
      }

      return DEFAULT_INSTANCE;
   }

   @Override
   public final void writeTo(CodedOutput output) throws IOException {
      if ((this.bitField & 1) == 1) {
         output.writeInt32(1, this.mode);
      }

      if ((this.bitField & 2) == 2) {
         output.writeInt32(2, this.value);
      }

      this.unknownFields.writeTo(output);
   }

   @Override
   public final int getSerializedSize() {
      // A value of -1 means the size has not been computed yet; once computed it is cached.
      int size = this.memoizedSerializedSize;
      if (size != -1) {
         return size;
      } else {
         int total;
         if ((this.bitField & 1) == 1) {
            total = CodedOutput.computeEnumSize(1, this.mode);
         } else {
            total = 0;
         }

         if ((this.bitField & 2) == 2) {
            total = total + CodedOutput.computeInt32Size(2, this.value);
         }

         return this.memoizedSerializedSize = this.unknownFields.getSerializedSize() + total;
      }
   }
}
