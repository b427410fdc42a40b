/*
 * Builds and caches one FieldWriter per message class. schemaFor first checks a concurrent cache.
 * On a miss it asks the factory for the class's RawMessageInfo and then takes one of two paths.
 * With flag bit 2 set it builds an e from the extension registry and default instance. Otherwise
 * it parses the info string into packed int arrays, object arrays and Unsafe field offsets, and
 * hands them to a d. Field names in the shared objects array are swapped for Field objects as they
 * are looked up, and the result is published with putIfAbsent so concurrent callers share one
 * instance.
 */
package unnamed;

import com.google.android.gms.internal.consent_sdk.zzqm;
import com.google.android.gms.internal.consent_sdk.zzqs;
import com.google.android.gms.internal.consent_sdk.zzrq;

import j$.util.concurrent.ConcurrentHashMap;

import java.lang.reflect.Field;
import java.nio.charset.Charset;

import sun.misc.Unsafe;

public final class SchemaRegistry {
   /**
    * Single shared instance, so all callers going through it share one cache.
    */
   public static final SchemaRegistry INSTANCE = new SchemaRegistry();
   /**
    * Maps a message Class to its built FieldWriter. Entries are added with putIfAbsent and never
    * removed in this code.
    */
   public final ConcurrentHashMap schemaCache = new ConcurrentHashMap<>();
   /**
    * Its target is cast to MessageInfoFactory whenever a message's info is needed.
    */
   public final ObfuscatedHandlerHolder factory = new ObfuscatedHandlerHolder((byte) 1);

   public final FieldWriter schemaFor(Class messageType) {
      Charset charset = zzqs.a;
      // A null type is reported through NullChecks.throwNullArgument, and null is returned only if
      // that call returns normally.
      if (messageType == null) {
         NullChecks.throwNullArgument("messageType");
         return null;
      } else {
         ConcurrentHashMap cache = this.schemaCache;
         FieldWriter cached = (FieldWriter) cache.get(messageType);
         if (cached == null) {
            ExtensionRegistryHolder registry = com.google.android.gms.internal.consent_sdk.f.a;
            if (!zzqm.class.isAssignableFrom(messageType)) {
               int typesMarker = FieldTypes.MARKER;
            }

            // Each cache miss on a class repeats the full parse, and only the first result stored
            // is kept.
            RawMessageInfo messageInfo = ((MessageInfoFactory) this.factory.target).messageInfoFor(messageType);
            // With bit 2 of flags set, the info string is not parsed at all and the else branch
            // below builds an e instead.
            int messageSetFlag = messageInfo.flags & 2;
            int oneofCount = 0;
            FieldWriter schema;
            if (messageSetFlag != 2) {
               int fieldTypesMarker = FieldTypes.MARKER;
               int wireFormatsMarker = WireFormats.MARKER;
               int fieldFlagsMarker = FieldFlags.MARKER;
               ExtensionRegistryHolder extensionRegistry = com.google.android.gms.internal.consent_sdk.f.a;
               // ListFieldSchema is used when getSyntax() is anything but 2. For syntax 2 the
               // extension schema is null.
               ExtensionSchema extensionSchema = messageInfo.getSyntax() - 1 != 1 ? ListFieldSchema.INSTANCE : null;
               int mapFlagsMarker = MapFlags.MARKER;
               int[] emptyIndices = com.google.android.gms.internal.consent_sdk.d.i;
               if (!(messageInfo instanceof RawMessageInfo)) {
                  Errors.fail();
                  return null;
               }

               // Values of 0xD800 and above continue in the following chars, 13 bits per char.
               String info = messageInfo.info;
               int length = info.length();
               // Char 0 starts the first value. That value and any continuation chars are skipped,
               // leaving cursor on the field count.
               int cursor = 1;
               if (info.charAt(0) >= '\ud800') {
                  while(info.charAt(cursor++) >= '\ud800') {
                  }
               }

               int fieldCount = info.charAt(cursor++);
               if (fieldCount >= 55296) {
                  // Worked example: chars 0xD801 then 0x0002 give 1 from the first char, then 1 |
                  // 2 << 13 = 16385 when the second char ends the value.
                  int result = fieldCount & 0x1fff;
                  int shift = 13;
                  char ch;
                  while((ch = info.charAt(cursor++)) >= '\ud800') {
                     result |= (ch & 0x1fff) << shift;
                     shift += 13;
                  }
                  fieldCount = result | ch << shift;
               }

               int entryCount;
               int checkCount;
               int mapCount;
               int objectIndex;
               int[] indices;
               // With a field count of zero the rest of the header is not read. The shared empty
               // index array is used, and buffer and extras get length zero.
               if (fieldCount == 0) {
                  indices = com.google.android.gms.internal.consent_sdk.d.i;
                  objectIndex = 0;
                  entryCount = 0;
                  checkCount = 0;
                  mapCount = 0;
               } else {
                  // The header values that follow are read in a fixed order, so inserting or
                  // dropping one read shifts every later value.
                  oneofCount = info.charAt(cursor++);
                  if (oneofCount >= 55296) {
                     int result = oneofCount & 0x1fff;
                     int shift = 13;
                     char ch;
                     while((ch = info.charAt(cursor++)) >= '\ud800') {
                        result |= (ch & 0x1fff) << shift;
                        shift += 13;
                     }
                     oneofCount = result | ch << shift;
                  }

                  int hasBitsCount = info.charAt(cursor++);
                  if (hasBitsCount >= 55296) {
                     int result = hasBitsCount & 0x1fff;
                     int shift = 13;
                     char ch;
                     while((ch = info.charAt(cursor++)) >= '\ud800') {
                        result |= (ch & 0x1fff) << shift;
                        shift += 13;
                     }
                     hasBitsCount = result | ch << shift;
                  }

                  // two values that are skipped
                  if (info.charAt(cursor++) >= '\ud800') {
                     while(info.charAt(cursor++) >= '\ud800') {
                     }
                  }

                  if (info.charAt(cursor++) >= '\ud800') {
                     while(info.charAt(cursor++) >= '\ud800') {
                     }
                  }

                  // entryCount sizes buffer and extras, while checkCount, mapCount and
                  // repeatedCount size the three regions of indices.
                  entryCount = info.charAt(cursor++);
                  if (entryCount >= 55296) {
                     int result = entryCount & 0x1fff;
                     int shift = 13;
                     char ch;
                     while((ch = info.charAt(cursor++)) >= '\ud800') {
                        result |= (ch & 0x1fff) << shift;
                        shift += 13;
                     }
                     entryCount = result | ch << shift;
                  }

                  mapCount = info.charAt(cursor++);
                  if (mapCount >= 55296) {
                     int result = mapCount & 0x1fff;
                     int shift = 13;
                     char ch;
                     while((ch = info.charAt(cursor++)) >= '\ud800') {
                        result |= (ch & 0x1fff) << shift;
                        shift += 13;
                     }
                     mapCount = result | ch << shift;
                  }

                  int repeatedCount = info.charAt(cursor++);
                  if (repeatedCount >= 55296) {
                     int result = repeatedCount & 0x1fff;
                     int shift = 13;
                     char ch;
                     while((ch = info.charAt(cursor++)) >= '\ud800') {
                        result |= (ch & 0x1fff) << shift;
                        shift += 13;
                     }
                     repeatedCount = result | ch << shift;
                  }

                  checkCount = info.charAt(cursor++);
                  if (checkCount >= 55296) {
                     int result = checkCount & 0x1fff;
                     int shift = 13;
                     char ch;
                     while((ch = info.charAt(cursor++)) >= '\ud800') {
                        result |= (ch & 0x1fff) << shift;
                        shift += 13;
                     }
                     checkCount = result | ch << shift;
                  }

                  // objects begins with two slots per oneof (value field then case field), then
                  // hasBitsCount has-bit fields, and per-field objects start after those. For
                  // example, 2 oneofs and 3 has-bit fields put the first per-field object at index
                  // 7.
                  objectIndex = oneofCount + oneofCount + hasBitsCount;
                  // indices holds three regions in order: checkCount buffer positions, mapCount
                  // buffer positions, then repeatedCount field offsets.
                  indices = new int[checkCount + mapCount + repeatedCount];
               }

               Unsafe unsafe = com.google.android.gms.internal.consent_sdk.d.j;
               Object[] objects = messageInfo.objects;
               Class messageClass = messageInfo.defaultInstance.getClass();
               // buffer keeps three ints per field entry and extras two objects per entry. Both
               // are indexed from entry = bufferIndex / 3.
               int[] buffer = new int[entryCount * 3];
               Object[] extras = new Object[entryCount + entryCount];
               // Write cursors for the three regions start at checkCount + mapCount, checkCount
               // and 0.
               int repeatedIndex = mapCount + checkCount;
               int mapIndex = checkCount;
               int checkIndex = 0;
               int bufferIndex = 0;

               // Each pass consumes one field record from info and fills buffer entry bufferIndex
               // / 3. The records read must not outnumber entryCount, or the writes run past
               // buffer.
               while(cursor < length) {
                  int fieldNumber = info.charAt(cursor++);
                  if (fieldNumber >= 55296) {
                     int result = fieldNumber & 0x1fff;
                     int shift = 13;
                     char ch;
                     while((ch = info.charAt(cursor++)) >= '\ud800') {
                        result |= (ch & 0x1fff) << shift;
                        shift += 13;
                     }
                     fieldNumber = result | ch << shift;
                  }

                  int fieldFlags = info.charAt(cursor++);
                  if (fieldFlags >= 55296) {
                     int result = fieldFlags & 0x1fff;
                     int shift = 13;
                     char ch;
                     while((ch = info.charAt(cursor++)) >= '\ud800') {
                        result |= (ch & 0x1fff) << shift;
                        shift += 13;
                     }
                     fieldFlags = result | ch << shift;
                  }

                  // Entries carrying flag 0x400 record their buffer position in the first region
                  // of indices.
                  if ((fieldFlags & 0x400) != 0) {
                     indices[checkIndex] = bufferIndex;
                     checkIndex++;
                  }

                  // The low 8 bits give the field type. Flag 0x800 goes into the sign bit of the
                  // packed word and also decides which extra objects are read below.
                  int fieldType = fieldFlags & 0xff;
                  int requiredFlag = fieldFlags & 0x800;
                  int presenceBit;
                  int presenceOffset;
                  int fieldOffset;
                  // Types 51 and above take the oneof path. It reads a oneof index and uses that
                  // oneof's shared value and case fields instead of a field named in objects.
                  if (fieldType >= 51) {
                     int oneofIndex = info.charAt(cursor++);
                     if (oneofIndex >= 55296) {
                        int result = oneofIndex & 0x1fff;
                        int shift = 13;
                        char ch;
                        while((ch = info.charAt(cursor++)) >= '\ud800') {
                           result |= (ch & 0x1fff) << shift;
                           shift += 13;
                        }
                        oneofIndex = result | ch << shift;
                     }

                     // oneofType 9 and 17 always, and 12 only when getSyntax() is 1 or flag 0x800
                     // is set, take the next per-field object into the entry's odd extras slot.
                     int oneofType = fieldType - 51;
                     if (oneofType != 9 && oneofType != 17) {
                        if (oneofType == 12) {
                           if (messageInfo.getSyntax() != 1 && requiredFlag == 0) {
                              requiredFlag = 0;
                           } else {
                              int entry = bufferIndex / 3;
                              extras[entry + entry + 1] = objects[objectIndex];
                              objectIndex++;
                           }
                        }
                     } else {
                        int entry = bufferIndex / 3;
                        extras[entry + entry + 1] = objects[objectIndex];
                        objectIndex++;
                     }

                     // Oneof i owns slots 2i and 2i+1. A String there is replaced by the Field
                     // that d.p returns for it, so later fields of the same oneof and later builds
                     // reuse the Field.
                     int fieldSlot = oneofIndex + oneofIndex;
                     Object fieldRef = objects[fieldSlot];
                     Field field;
                     if (fieldRef instanceof Field) {
                        field = (Field) fieldRef;
                     } else {
                        field = com.google.android.gms.internal.consent_sdk.d.p(messageClass, (String) fieldRef);
                        objects[fieldSlot] = field;
                     }

                     fieldOffset = (int) unsafe.objectFieldOffset(field);
                     int caseSlot = fieldSlot + 1;
                     Object caseRef = objects[caseSlot];
                     Field caseField;
                     if (caseRef instanceof Field) {
                        caseField = (Field) caseRef;
                     } else {
                        caseField = com.google.android.gms.internal.consent_sdk.d.p(messageClass, (String) caseRef);
                        objects[caseSlot] = caseField;
                     }

                     // For oneof fields, presenceOffset is the case field's offset and presenceBit
                     // stays 0.
                     presenceOffset = (int) unsafe.objectFieldOffset(caseField);
                     presenceBit = 0;
                  } else {
                     // The field's name is looked up from objects on every build and is not
                     // written back.
                     Field field = com.google.android.gms.internal.consent_sdk.d.p(messageClass, (String) objects[objectIndex]);
                     int nextObject = objectIndex + 1;
                     // The nesting sets how many objects a field consumes. Types 9 and 17 store
                     // the field's own class and consume one. Types 27 and 49 always consume a
                     // second object into the odd slot. Types 12, 30 and 44 do so only when
                     // getSyntax() is 1 or 0x800 is set. Type 50 consumes two or three, and every
                     // other type consumes one.
                     if (fieldType != 9 && fieldType != 17) {
                        if (fieldType != 27) {
                           if (fieldType != 49) {
                              if (fieldType != 12 && fieldType != 30 && fieldType != 44) {
                                 // Type 50 also records its buffer position in the second region
                                 // of indices. Its even extras slot takes the next object, and
                                 // with 0x800 set the odd slot takes the object after that.
                                 if (fieldType == 50) {
                                    indices[mapIndex] = bufferIndex;
                                    mapIndex++;
                                    int entry = bufferIndex / 3;
                                    extras[entry + entry] = objects[nextObject];
                                    if (requiredFlag != 0) {
                                       extras[entry + entry + 1] = objects[objectIndex + 2];
                                       objectIndex += 3;
                                    } else {
                                       objectIndex += 2;
                                       requiredFlag = 0;
                                    }
                                 } else {
                                    objectIndex = nextObject;
                                 }
                              } else if (messageInfo.getSyntax() != 1 && requiredFlag == 0) {
                                 objectIndex = nextObject;
                                 requiredFlag = 0;
                              } else {
                                 objectIndex += 2;
                                 int entry = bufferIndex / 3;
                                 extras[entry + entry + 1] = objects[nextObject];
                              }
                           } else {
                              objectIndex += 2;
                              int entry = bufferIndex / 3;
                              extras[entry + entry + 1] = objects[nextObject];
                           }
                        } else {
                           objectIndex += 2;
                           int entry = bufferIndex / 3;
                           extras[entry + entry + 1] = objects[nextObject];
                        }
                     } else {
                        int entry = bufferIndex / 3;
                        extras[entry + entry + 1] = field.getType();
                        objectIndex = nextObject;
                     }

                     fieldOffset = (int) unsafe.objectFieldOffset(field);
                     // 1048575 fills the low 20 bits, the part of the third word below presenceBit
                     // << 20. It stays there when no has-bit index is read.
                     presenceOffset = 1048575;
                     // A has-bit index is read only for flag 0x1000 on types up to 17. Its field
                     // sits at objects[index / 32 + 2 * oneofCount] and its bit at index % 32. For
                     // example, index 37 with 2 oneofs uses slot 5 and bit 5.
                     if ((fieldFlags & 0x1000) != 0 && fieldType <= 17) {
                        int bitIndex = info.charAt(cursor++);
                        if (bitIndex >= 55296) {
                           int result = bitIndex & 0x1fff;
                           int shift = 13;
                           char ch;
                           while((ch = info.charAt(cursor++)) >= '\ud800') {
                              result |= (ch & 0x1fff) << shift;
                              shift += 13;
                           }
                           bitIndex = result | ch << shift;
                        }

                        int bitSlot = bitIndex / 32 + oneofCount + oneofCount;
                        Object bitRef = objects[bitSlot];
                        Field bitField;
                        if (bitRef instanceof Field) {
                           bitField = (Field) bitRef;
                        } else {
                           bitField = com.google.android.gms.internal.consent_sdk.d.p(messageClass, (String) bitRef);
                           objects[bitSlot] = bitField;
                        }

                        presenceOffset = (int) unsafe.objectFieldOffset(bitField);
                        presenceBit = bitIndex % 32;
                     } else {
                        presenceBit = 0;
                     }

                     // Types 18 to 49 append their field offset, not a buffer position, to the
                     // last region of indices.
                     if (fieldType >= 18 && fieldType <= 49) {
                        indices[repeatedIndex] = fieldOffset;
                        repeatedIndex++;
                     }
                  }

                  buffer[bufferIndex] = fieldNumber;
                  // The second word packs 0x200 into bit 29, 0x100 into bit 28, 0x800 into the
                  // sign bit, the type from bit 20 and the offset below it. For example, type 9 at
                  // offset 16 with no flags gives 9 << 20 | 16 = 9437200. The offset must stay
                  // below 2^20 to keep clear of the type bits.
                  buffer[bufferIndex + 1] = ((fieldFlags & 0x200) != 0 ? 536870912 : 0) | ((fieldFlags & 0x100) != 0 ? 268435456 : 0)
                        | (requiredFlag != 0 ? Integer.MIN_VALUE : 0) | fieldType << 20 | fieldOffset;
                  // The third word holds the has-bit number above bit 20 and the presence offset
                  // below it.
                  buffer[bufferIndex + 2] = presenceBit << 20 | presenceOffset;
                  bufferIndex += 3;
               }

               // checkCount is passed along as the length of the first region of indices.
               schema = new com.google.android.gms.internal.consent_sdk.d(buffer, extras, messageInfo.defaultInstance, indices, checkCount, extensionRegistry, extensionSchema);
            } else {
               int fieldTypesMarker = FieldTypes.MARKER;
               ExtensionRegistryHolder extensionRegistry = com.google.android.gms.internal.consent_sdk.f.a;
               ExtensionSchema listSchema = ListFieldSchema.INSTANCE;
               zzrq defaultInstance = messageInfo.defaultInstance;
               schema = new com.google.android.gms.internal.consent_sdk.e(extensionRegistry, defaultInstance);
            }

            // If another thread stored a FieldWriter for this class first, that one is returned
            // and this one is dropped, so callers see one instance per class.
            FieldWriter previous = (FieldWriter) cache.putIfAbsent(messageType, schema);
            if (previous != null) {
               return previous;
            }

            return schema;
         } else {
            return cached;
         }
      }
   }
}
