// Shared by note.html and note_editor.html: the page's text area is `ed` and its changed()
// reports an edit; the window calls these through javascript: calls.
var anchor = -1;

function store(id) { saver.save(id, ed.value); }
function rtl(on) { ed.dir = on ? 'rtl' : 'ltr'; }
function wrapping(on) { ed.style.whiteSpace = on ? 'pre-wrap' : 'pre'; ed.style.overflowX = on ? 'hidden' : 'auto'; }
function cut() {
  var s = ed.selectionStart, e = ed.selectionEnd;
  if (s == e) { return; }
  alert('CUT:' + JSON.stringify(ed.value.substring(s, e)));
  ed.setRangeText('', s, e, 'start');
  changed();
}
function paste(text) {
  ed.setRangeText(text, ed.selectionStart, ed.selectionEnd, 'end');
  changed();
}
// 3 starts a selection at the cursor, 4 and 7 move to the start and end (selecting from the
// anchor when one is set), 10 undo, 11 redo, 20 select all.
function ebcommand(n) {
  ed.focus();
  if (n == 3) { anchor = ed.selectionStart; }
  else if (n == 4 || n == 7) {
    var to = n == 4 ? 0 : ed.value.length;
    if (anchor >= 0) { ed.setSelectionRange(Math.min(anchor, to), Math.max(anchor, to)); anchor = -1; }
    else { ed.setSelectionRange(to, to); }
  }
  else if (n == 10) { document.execCommand('undo'); }
  else if (n == 11) { document.execCommand('redo'); }
  else if (n == 20) { ed.select(); }
}
