/*
 * Protobuf-lite style message with one optional submessage, settings, stored as field 1, where bit
 * 0 of bitField0 records whether it is set. dynamicMethod serves creation, default instance,
 * builder, merge, parse and parser requests, chosen through ProtoMethodMap.indices. writeTo and
 * getSerializedSize both emit field 1 only when the bit is set and fall back to
 * WordBuilder.DEFAULT_INSTANCE when settings is null, so the computed size and the output agree.
 */
package unnamed;

import java.io.IOException;

public final class ProtoMessage2 extends ProtoLiteMessage {
   public static final ProtoMessage2 DEFAULT_INSTANCE;
   public static volatile MessageParser PARSER;
   public int bitField0;
   public WordBuilder settings;

   static {
      // The shared default is frozen by makeImmutable once, when the class loads.
      ProtoMessage2 instance = new ProtoMessage2();
      DEFAULT_INSTANCE = instance;
      instance.makeImmutable();
   }

   @Override
   public final Object dynamicMethod(int methodToInvoke, Object arg0, Object arg1) {
      switch(ProtoMethodMap.indices[Utils.decrement(methodToInvoke)]) {
      case 1:
         return new ProtoMessage2();
      case 2:
         return DEFAULT_INSTANCE;
      case 3:
         return null;
      case 4:
         return new ProtoMessage2Builder(DEFAULT_INSTANCE);
      case 5: {
         MergeVisitor visitor2 = (MergeVisitor)arg0;
         ProtoMessage2 other = (ProtoMessage2)arg1;
         this.settings = (WordBuilder)visitor2.visitMessage(this.settings, other.settings);
         // Set bits are ORed in only for MergeFromVisitor.INSTANCE; other visitors merge settings
         // but leave bitField0 as it is.
         if(visitor2 == MergeFromVisitor.INSTANCE) {
            this.bitField0 |= other.bitField0;
         }

         return this;
      }
      case 6: {
         CodedInput inputStream = (CodedInput)arg0;
         ExtensionLookup extensionRegistry = (ExtensionLookup)arg1;
         boolean done = false;

         while(!done) {
            try {
               int tag = inputStream.readTag();
               if(tag != 0) {
                  // Tag 10 is field 1 with wire type 2 (1 << 3 | 2), the length-delimited encoding
                  // of a submessage.
                  if(tag == 10) {
                     MessageBuilder builder;
                     // When field 1 was already read, the new value is merged into the old one
                     // through its builder, so repeated occurrences combine rather than replace.
                     if((this.bitField0 & 1) == 1) {
                        builder = (WordBuilderEditor)this.settings.toBuilder();
                     } else {
                        builder = null;
                     }

                     WordBuilder m = (WordBuilder)inputStream.readMessage(WordBuilder.DEFAULT_INSTANCE.parser(), extensionRegistry);
                     this.settings = m;
                     if(builder != null) {
                        builder.mergeFrom(m);
                        this.settings = (WordBuilder)builder.buildPartial();
                     }

                     this.bitField0 |= 1;
                     continue;
                  }

                  // A zero tag ends input. An unknown tag is kept if parseUnknownField accepts it;
                  // otherwise parsing stops.
                  if(this.parseUnknownField(tag, inputStream)) {
                     continue;
                  }
               }

               done = true;
            } catch (InvalidProtocolException e) {
               // Either kind of error is reported and null is returned; an IOException is wrapped
               // first.
               ErrorReporter.report(e);
               return null;
            } catch (IOException e) {
               ErrorReporter.report(new InvalidProtocolException(e.getMessage(), 0));
               return null;
            }
         }

         break;
      }
      case 7:
         break;
      case 8:
         // PARSER is volatile and is checked again under the class lock, so concurrent first calls
         // create only one parser.
         if(PARSER == null) {
            synchronized(ProtoMessage2.class) {
               if(PARSER == null) {
                  PARSER = new MessageParser(DEFAULT_INSTANCE);
               }
            }
         }

         return PARSER;
      default:
         ErrorReporter2.unreachable();
         return null;
      }

      return DEFAULT_INSTANCE;
   }

   @Override
   public final void writeTo(CodedOutput output) throws IOException {
      if((this.bitField0 & 1) == 1) {
         WordBuilder value = this.settings;
         if(value == null) {
            value = WordBuilder.DEFAULT_INSTANCE;
         }

         output.writeMessage(1, value);
      }

      this.unknownFields.writeTo(output);
   }

   @Override
   public final int getSerializedSize() {
      int memoized = this.memoizedSize;
      // A value other than -1 is the size cached by an earlier call; a freshly computed size is
      // stored before it is returned.
      if(memoized != -1) {
         return memoized;
      } else {
         int size = 0;
         if((this.bitField0 & 1) == 1) {
            WordBuilder value = this.settings;
            if(value == null) {
               value = WordBuilder.DEFAULT_INSTANCE;
            }

            size = CodedOutput.computeMessageSize(1, value);
         }

         size += this.unknownFields.getSerializedSize();
         this.memoizedSize = size;
         return size;
      }
   }
}
